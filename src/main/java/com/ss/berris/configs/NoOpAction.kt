/*
 * Zero-argument function object that does nothing when invoked.
 */
package com.ss.berris.configs

object NoOpAction : Function0<Unit> {
    override fun invoke() {
        noOp()
    }

    fun noOp(){

    }
}
