/*
 * Passes the code given at construction to the fragment's copyText and shows a short "copied"
 * toast. When the fragment has no account, both steps run only inside the callback handed to
 * requireAccount.
 */
package com.ss.berris.configs

import android.widget.Toast
import indi.shinado.piping.pipes.R

class ApplyCodeListener(private val fragment: ConfigFragment, private val code: String) : Function2<Int, String, Unit> {
    override fun invoke(p1: Int, p2: String) {
        applyCode(p1, p2)
    }

    private fun applyCode(position: Int, value: String) {
                 if(fragment.account == null){
                    fragment.requireAccount {
                        fragment.copyText(code)
                        Toast.makeText(fragment.context,R.string.copied,Toast.LENGTH_SHORT).show()
                    }
                }else {
                    fragment.copyText(code)
                    Toast.makeText(fragment.context, R.string.copied, Toast.LENGTH_SHORT).show()
                }
        }


}
