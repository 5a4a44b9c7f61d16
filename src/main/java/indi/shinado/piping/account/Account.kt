/*
 * Account data and its storage; LoginActivity saves a UserInfo and posts it inside a
 * UserLoginEvent.
 */
package indi.shinado.piping.account

import android.content.Context

class UserInfo(@JvmField val id: String, @JvmField val nickName: String, @JvmField val email: String)

class UserLoginEvent(@JvmField val user: UserInfo)

/** The signed-in account, kept in SharedPreferences. */
class UserManager(context: Context) {
    private val prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE)

    fun getUser(): UserInfo? {
        // A stored id alone means signed in; a missing nickName or email is read as an empty
        // string.
        val id = prefs.getString("id", null) ?: return null
        return UserInfo(id, prefs.getString("nickName", "")!!, prefs.getString("email", "")!!)
    }

    /**
     * All three fields go in one edit, which is applied asynchronously.
     */
    fun saveUser(user: UserInfo) =
        prefs.edit().putString("id", user.id).putString("nickName", user.nickName).putString("email", user.email).apply()
}
