/*
 * Scope values for the store; the default scope is 0.
 */
package com.ss.berris.scope

class StoreScope {
    companion object {
        fun getDefault() = 0
    }
}
