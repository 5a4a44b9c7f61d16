// Stand-in for the billing service, not rebuilt here: every purchase answers unpaid. Only a
// test's own call may set `answer` to something else.
package billing

import android.app.Activity
import com.ss.berris.Purchases

class LoginGate {
    companion object {
        var answer = Purchases.Result.NOT_PURCHASED

        fun purchase(activity: Activity, from: String, callback: (Purchases.Result) -> Unit) = callback(answer)
    }
}
