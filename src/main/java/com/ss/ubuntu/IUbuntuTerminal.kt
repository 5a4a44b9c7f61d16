/*
 * Implemented by a home that accepts showPipeOverlay calls for a given pipe.
 */
package com.ss.ubuntu

import com.ss.aris.open.pipes.entity.Pipe

/** A home that opens the terminal as an overlay. */
interface IUbuntuTerminal {
    fun showPipeOverlay(pipe: Pipe)
}
