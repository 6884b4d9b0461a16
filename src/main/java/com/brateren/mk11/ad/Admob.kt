/*
 * Wraps Google Mobile Ads for one activity. The constructor adds a smart banner, sized to the
 * container's width, to the container, then creates an interstitial and starts loading it. The
 * banner stays empty until showBanner requests an ad. A failed interstitial load is retried twice.
 * After each close the interstitial reloads itself and tells the activity through AdmobInterface.
 */
package com.brateren.mk11.ad

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.brateren.mk11.ui.base.BaseActivity

import timber.log.Timber

class Admob(val context: Context, val adContainer: ViewGroup, val bannerID: String, val interstitialID: String) {

    /**
     * The cast runs at construction, so a context that is not a BaseActivity throws
     * ClassCastException here; the close callback also needs it to implement AdmobInterface.
     */
    val activity = context as BaseActivity

    lateinit var mAdView: AdView
    lateinit var mInterstitialAd: InterstitialAd

    init {
        mAdView = AdView(context)
        mAdView.adSize = AdSize.SMART_BANNER
        mAdView.adUnitId = bannerID
        mAdView.setBackgroundColor(Color.TRANSPARENT)
        mAdView.layoutParams = ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                if (Timber.treeCount() > 0) Timber.d("call mAdView.onAdLoaded")
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                if (Timber.treeCount() > 0) Timber.d("call mAdView.onAdFailedToLoad errorCode:" + errorCode)
            }

            override fun onAdOpened() {
                if (Timber.treeCount() > 0) Timber.d("call mAdView.onAdOpened")

            }

            override fun onAdLeftApplication() {
                if (Timber.treeCount() > 0) Timber.d("call mAdView.onAdLeftApplication")
            }

            override fun onAdClosed() {
                if (Timber.treeCount() > 0) Timber.d("call mAdView.onAdClosed")

            }
        }
        adContainer.addView(mAdView)


        //Interstitial init at start
        mInterstitialAd = InterstitialAd(context)
        mInterstitialAd.adUnitId = interstitialID
        mInterstitialAd.adListener = object : AdListener() {
            // Failures at counts 0 and 1 reload, giving two retries. The third failure finds 2<2
            // false and resets the count to 0, so nothing loads again until a close.
            var retries: Int = 0
            override fun onAdLoaded() {
                if (Timber.treeCount() > 0) Timber.d("mInterstitialAd.onAdLoaded")
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                if (Timber.treeCount() > 0) Timber.d("mInterstitialAd.onAdFailedToLoad errorCode:$errorCode")
                if (retries++ < 2) {
                    mInterstitialAd.loadAd(createAdmobRequest())
                } else {
                    retries = 0
                }
            }

            override fun onAdOpened() {
                if (Timber.treeCount() > 0) Timber.d("mInterstitialAd.onAdOpened")
            }

            override fun onAdLeftApplication() {
                if (Timber.treeCount() > 0) Timber.d("mInterstitialAd.onAdLeftApplication")
            }

            override fun onAdClosed() {
                // Loading the next ad before notifying the activity lets a later showInterstitial
                // find one ready.
                mInterstitialAd.loadAd(createAdmobRequest())
                (activity as AdmobInterface).onInterstitialClose()
            }
        }
        mInterstitialAd.loadAd(createAdmobRequest())
    }


    private fun createAdmobRequest(): AdRequest {
        if (Timber.treeCount() > 0) Timber.d("call createAdmobRequest")
        // Every banner and interstitial request is built the same way, with the same test device
        // registered.
        return AdRequest.Builder().addTestDevice("F7AB88DC9610E4DAA9F8B99C8F68E3C2").build()
    }

    fun showBanner() {
        if (Timber.treeCount() > 0) Timber.d("call showAdmobBanner")
        mAdView.loadAd(createAdmobRequest())
    }


    /**
     * Returns false without showing anything if no ad is loaded; onInterstitialClose then never
     * fires, so the caller must continue on its own.
     */
    fun showInterstitial(): Boolean {
        if (Timber.treeCount() > 0) Timber.d("call showInterstitial")

        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
            return true
        }
        return false
    }
}
