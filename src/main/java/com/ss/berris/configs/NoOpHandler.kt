/*
 * Zero-argument function object; invoking it calls noOp, which does nothing.
 */
package com.ss.berris.configs

object NoOpHandler : Function0<Unit> {
    override fun invoke() {
        noOp()
    }

    fun noOp(){

    }
}
