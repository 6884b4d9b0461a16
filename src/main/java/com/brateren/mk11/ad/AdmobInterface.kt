package com.brateren.mk11.ad

/**
 * The activity given to Admob must implement this, or the close callback cast fails.
 */
interface AdmobInterface {

    /*
    Call after user close interstitial, can show new activity or all other staff
     */
    fun onInterstitialClose()
}
