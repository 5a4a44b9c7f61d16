/*
 * An action pipe shown as "terminal" with the dock terminal icon; executing it asks the console to
 * show the terminal overlay for it.
 */
package com.ss.ubuntu

import com.ss.aris.open.pipes.BasePipe
import com.ss.aris.open.pipes.action.SimpleActionPipe
import com.ss.aris.open.pipes.entity.Pipe

class UbuntuTerminalPipe(id: Int) : SimpleActionPipe(id) {

    override fun getDisplayName(): String {
        return "terminal"
    }

    override fun resolveDefaultIcon(pipe: Pipe): Int {
        return R.drawable.ic_dock_terminal
    }

    override fun doExecute(rs: Pipe, callback: BasePipe.OutputCallback?) {
        this.console.let {
            // Consoles of any other type ignore execution, and the callback is never invoked.
            if (it is IUbuntuTerminal) {
                it.showPipeOverlay(rs)
            }
        }
    }
}
