// Stand-in for the backend that checks purchase codes (a licence server), which can't be had
// here: it always refuses, so every query finds nothing.
package indi.shinado.piping.saas

import android.content.Context

object SaasFactory {
    @JvmStatic
    fun getQuery(context: Context, table: String) = Query()

    class Query {
        fun equalTo(key: String, value: Any?) = this

        fun find(callback: IFoundCallback) = callback.found(emptyList())
    }
}
