// Stand-in for the sign-in service, not rebuilt here: the e-mail the user gives makes the account.
package auth

import indi.shinado.piping.account.UserInfo

object SignIn {
    /** The account for this e-mail, or null when it is not one. */
    @JvmStatic
    fun signIn(email: String): UserInfo? {
        val address = email.trim()
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(address).matches()) return null
        return UserInfo(address.lowercase(), address.substringBefore('@'), address)
    }
}
