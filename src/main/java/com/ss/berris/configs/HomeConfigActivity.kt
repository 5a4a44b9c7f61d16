/*
 * Opens ConfigFragment inside a TerminalActivity subclass. start passes the package name as the
 * "packageName" argument and asks for no result, so requestCode 0 gives a plain start.
 */
package com.ss.berris.configs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ss.berris.IHomeLauncher
import com.ss.berris.terminal.TerminalActivity

/** The home's settings screen: a ConfigFragment. */
class HomeConfigActivity : TerminalActivity() {
    companion object {
        fun start(context: Context, home: IHomeLauncher, packageName: String) {
            val args = Bundle().apply { putString("packageName", packageName) }
            start(context, Intent(context, HomeConfigActivity::class.java), ConfigFragment::class.java, args, 0)
        }
    }
}
