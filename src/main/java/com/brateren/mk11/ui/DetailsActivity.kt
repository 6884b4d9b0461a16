/*
 * Shows one item's title and Markdown text, taking them and the ad settings from the launching
 * intent's extras before initAds runs. The action bar's Up button closes the screen.
 */
package com.brateren.mk11.ui

import android.os.Bundle
import android.view.MenuItem
import com.brateren.mk11.R
import com.brateren.mk11.ui.base.BaseActivity
import us.feras.mdv.MarkdownView

class DetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_details)

        // GET DATA
        adsEnabled = intent.getBooleanExtra("adsEnabled", false)
        // getStringExtra gives null for a missing key; these keys match those
        // MainActivity.showItemDetails puts.
        banner_id = intent.getStringExtra("banner_id")
        interstitial_id = intent.getStringExtra("interstitial_id")
        val title = intent.getStringExtra("title")
        val text = intent.getStringExtra("text")

        //ADS
        initAds()

        val actionBar = supportActionBar
        // Enabling Up / Back navigation
        actionBar?.setHomeButtonEnabled(true)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.title = title

        val markdownView: MarkdownView = findViewById(R.id.markdownView)
        markdownView.loadMarkdown(text)
    }

    /*
     * Top OptionMenu's Handlers
     * */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action bar's Up arrow arrives as android.R.id.home, and finishing returns to the
            // launching activity.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
