// Stand-in for the ad network SDK, which is not rebuilt here: every "ad", interstitial or
// rewarded, is a plain dialog that says it is an ad and that the user closes.
package com.ss.common.ads

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.berris.R

interface InterstitialAd {
    fun init(activity: Activity, adUnitId: String)

    fun load(listener: LoadListener)

    /** resultShown() when the ad is on screen. */
    fun show(listener: ShowListener): Int

    interface LoadListener {
        fun onError(msg: String)
        fun onLoaded(ad: InterstitialAd)
    }

    interface ShowListener {
        fun onShown(ad: InterstitialAd)
        fun onClosed()
        fun onClicked(ad: InterstitialAd)
    }

    companion object {
        fun resultShown() = 1
    }
}

class AdProvider {
    companion object {
        fun getInterstitialAd(): InterstitialAd? = PlainInterstitialAd()

        /** Shows the plain ad; onClosed runs when the user closes it (watched to the end). */
        fun showRewardedAd(activity: Activity, onClosed: () -> Unit) = showPlainAd(activity, onClosed)
    }
}

private class PlainInterstitialAd : InterstitialAd {
    private var activity: Activity? = null
    private var loaded = false

    override fun init(activity: Activity, adUnitId: String) {
        this.activity = activity
    }

    override fun load(listener: InterstitialAd.LoadListener) {
        loaded = activity != null
        if (loaded) listener.onLoaded(this) else listener.onError("not initialized")
    }

    override fun show(listener: InterstitialAd.ShowListener): Int {
        val activity = activity ?: return 0
        if (!loaded) return 0
        showPlainAd(activity) { listener.onClosed() }
        listener.onShown(this)
        return InterstitialAd.resultShown()
    }
}

private fun showPlainAd(activity: Activity, onClosed: () -> Unit) {
    val dialog = Dialog(activity, R.style.MGDialog)
    val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER }
    content.addView(TextView(activity).apply { text = "Ad"; textSize = 24f })
    content.addView(TextView(activity).apply {
        setText(R.string.close)
        setPadding(0, 32, 0, 0)
        setOnClickListener { dialog.dismiss() }
    })
    dialog.setContentView(content)
    dialog.setCancelable(false)
    dialog.setOnDismissListener { onClosed() }
    dialog.show()
}
