// Stand-in for Google's ad SDK (com.google.android.gms.ads), which no registry here serves.
// No ad server and no network: ads "load" at once and an interstitial is opened and closed as a user would.
// An interstitial with no ad unit id can't be asked for: its load fails (1, an invalid request).
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdOpened() {}
    open fun onAdLeftApplication() {}
    open fun onAdClosed() {}
}

class AdRequest private constructor() {
    class Builder {
        fun addTestDevice(deviceId: String) = this
        fun build() = AdRequest()
    }
}

enum class AdSize { SMART_BANNER }

// A ViewGroup, as the real banner is: with no ad in it, it takes no room.
class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId = ""
    var adListener = AdListener()

    /**
     * This calls onAdLoaded at once with no network. The real SDK loads asynchronously.
     */
    fun loadAd(request: AdRequest) = adListener.onAdLoaded()
}

class InterstitialAd(context: Context) {
    var adUnitId = ""
    var adListener = AdListener()
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        if (adUnitId.isEmpty()) return adListener.onAdFailedToLoad(1)
        isLoaded = true
        adListener.onAdLoaded()
    }

    fun show() {
        isLoaded = false
        adListener.onAdOpened()
        adListener.onAdClosed()
    }
}
