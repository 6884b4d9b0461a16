/*
 * Shows a banner through an Admob helper placed in the layout's adContainer, and forwards
 * interstitial requests, only while adsEnabled is true.
 */
package com.brateren.mk11.ui.base

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.brateren.mk11.R
import com.brateren.mk11.ad.Admob

open class BaseActivity : AppCompatActivity() {

    var banner_id = ""
    var interstitial_id = ""
    var adsEnabled: Boolean = false

    lateinit var admob: Admob

    lateinit var adContainer: FrameLayout

    /**
     * Call after the layout is set and both ids are filled.
     */
    fun initAds() {
        if (adsEnabled) {
            adContainer = findViewById(R.id.adContainer)
            admob = Admob(this, adContainer, banner_id, interstitial_id)
            admob.showBanner()
        }
    }

    /**
     * With ads on, initAds must have run first, or reading the lateinit admob throws.
     */
    fun showInterstitial(): Boolean {
        if (adsEnabled) {
            return admob.showInterstitial()
        }
        return false
    }


}
