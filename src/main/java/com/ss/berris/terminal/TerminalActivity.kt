/*
 * Hosts any Fragment named in its intent. start records the fragment's class name and arguments as
 * extras. onCreate rebuilds the fragment by reflection, so the fragment needs a public no-argument
 * constructor.
 */
package com.ss.berris.terminal

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle

/** Shows the fragment that it was started with. */
open class TerminalActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = Class.forName(intent.getStringExtra("fragment")!!).newInstance() as Fragment
            fragment.arguments = intent.getBundleExtra("args")
            fragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        fun start(context: Context, fragment: Class<out Fragment>, args: Bundle?, requestCode: Int) =
            start(context, Intent(context, TerminalActivity::class.java), fragment, args, requestCode)

        internal fun start(context: Context, intent: Intent, fragment: Class<out Fragment>, args: Bundle?, requestCode: Int) {
            intent.putExtra("fragment", fragment.name).putExtra("args", args)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK and cannot get a result, so
            // requestCode is used only from an Activity and only when positive.
            if (context !is Activity) {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } else if (requestCode > 0) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
