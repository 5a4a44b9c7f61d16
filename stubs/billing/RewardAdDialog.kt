// Stand-in for the billing and ads library's reward-ad dialog, not rebuilt here: a Dialog whose
// rewarded ad is the plain ad of com.ss.common.ads (loaded at once; closing it is watching it to
// the end: the ad counts as watched, then the reward comes).
package billing

import android.app.Activity
import android.app.Dialog
import com.ss.berris.R
import com.ss.berris.impl.AppPreferences
import com.ss.common.Logger
import com.ss.common.ads.AdProvider

open class RewardAdDialog(val activity: Activity, val from: String, val plugin: Boolean) : Dialog(activity, R.style.MGDialog) {

    fun log(msg: String) = Logger.d("RewardAdDialog", "[$from] $msg")

    fun isPremium() = AppPreferences(activity).isPremium()

    open fun loadRewardAd() = onAdLoaded()

    fun watchAd() = AdProvider.showRewardedAd(activity) {
        onAdWatched()
        onRewarded()
    }

    open fun onAdLoaded() = log("reward ad loaded")

    open fun onAdWatched() = log("reward ad watched")

    open fun onRewarded() = log("rewarded")
}
