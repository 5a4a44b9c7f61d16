/*
 * Backend record contracts: ISObject reads and writes values by key and saves through
 * ISucceedCallback; IFoundCallback takes a nullable list of found records or a failure.
 */
package indi.shinado.piping.saas

/** A record of the backend. */
interface ISObject {
    fun getBoolean(key: String): Boolean
    fun getString(key: String): String?
    fun put(key: String, value: Any?)
    fun save(callback: ISucceedCallback)
}

interface IFoundCallback {
    fun found(objects: List<ISObject>?)
    fun onFailed()
}

interface ISucceedCallback {
    fun onSucceed(message: String)
    fun onFail(error: String)
}
