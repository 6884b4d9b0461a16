package com.brateren.mk11

import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.brateren.mk11.ui.DetailsActivity
import com.google.android.gms.ads.AdView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Nullable because a test may start the app with no server at all; stop() then has nothing to
     * close.
     */
    private var server: HttpServer? = null

    @After
    fun stop() {
        server?.stop(0)
        // Removes the recording tree planted by a test so its messages don't collect into later
        // tests.
        Timber.uprootAll()
    }

    /** Serves [body] at json_url, as the feed host would. */
    private fun serve(body: String) {
        // The port is fixed, so binding fails if an earlier server still holds it; stop() in
        // @After releases it.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 8080), 0).apply {
            createContext("/mk11.json") { exchange ->
                exchange.sendResponseHeaders(200, 0)
                exchange.responseBody.use { it.write(body.toByteArray()) }
            }
            start()
        }
    }

    /**
     * Status is spliced in unquoted as a JSON number, and the second Text keeps markdown so the
     * tests can check that it reaches the intent unchanged.
     */
    private fun feed(status: Int) = """{"Ads": {"Appid": "app", "Inter": "inter-7", "Banner": "banner-7", "Status": $status},
        "Data": [{"Title": "First", "Text": "one"}, {"Title": "Second", "Text": "# Two"}, {"Title": "Third", "Text": "three"}]}"""

    @Test
    fun startListsTheFeedTitlesAndStatus0ShowsNoAds() {
        serve(feed(0))
        val activity = startApp()
        assertEquals(listOf("First", "Second", "Third"), titles(activity))
        assertEquals(0, activity.findViewById<android.widget.FrameLayout>(R.id.adContainer).childCount)

        // Child 1 is the "Second" row, following the feed order asserted above.
        activity.rvArticlesList.getChildAt(1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, intent.component!!.className)
        assertEquals(false, intent.getBooleanExtra("adsEnabled", true))
        assertEquals("Second", intent.getStringExtra("title"))
        assertEquals("# Two", intent.getStringExtra("text"))
    }

    @Test
    fun status1ShowsBannersAndAnInterstitialBeforeTheArticle() {
        val log = mutableListOf<String>()
        // Records every logged message so the test can check that the interstitial's open callback
        // ran.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { log += message }
        })
        serve(feed(1))
        val activity = startApp()
        assertTrue(activity.adContainer.getChildAt(0) is AdView)

        // The stub interstitial opens and closes within show(), so the article intent exists as
        // soon as the click returns.
        activity.rvArticlesList.getChildAt(2).performClick()
        assertTrue("mInterstitialAd.onAdOpened" in log)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(true, intent.getBooleanExtra("adsEnabled", false))
        assertEquals("Third", intent.getStringExtra("title"))
        assertEquals("banner-7", intent.getStringExtra("banner_id"))
        assertEquals("inter-7", intent.getStringExtra("interstitial_id"))
        val details = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
        assertEquals("banner-7", (details.adContainer.getChildAt(0) as AdView).adUnitId)
    }

    @Test
    fun anInterstitialThatCannotLoadLetsTheArticleOpen() {
        // An empty interstitial id makes the stub's load fail with code 1, yet the article must
        // still open and its banner still load.
        serve(feed(1).replace("inter-7", ""))
        val activity = startApp()
        activity.rvArticlesList.getChildAt(0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("First", intent.getStringExtra("title"))
        val details = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
        assertTrue(details.adContainer.getChildAt(0) is AdView)
    }

    /** DetailsActivity, started with the extras that MainActivity sends when ads are off. */
    private fun details(title: String, text: String) = Robolectric.buildActivity(DetailsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DetailsActivity::class.java).putExtra("adsEnabled", false)
            .putExtra("banner_id", "").putExtra("interstitial_id", "").putExtra("title", title).putExtra("text", text))
        .setup().get()

    @Test
    fun detailsShowsTheTitleAndTheRenderedMarkdown() {
        val activity = details("Fatalities", "# Heading\n\nStand at the *right* distance")
        assertEquals("Fatalities", activity.supportActionBar!!.title)
        val html = shadowOf(activity.findViewById<WebView>(R.id.markdownView)).lastLoadDataWithBaseURL.data
        // The rendered HTML is passed as the failure message, so a mismatch shows what commonmark
        // produced.
        assertTrue(html, "<h1>Heading</h1>" in html && "<em>right</em>" in html)
    }

    @Test
    fun upClosesTheArticle() {
        val activity = details("Fatalities", "text")
        // android.R.id.home is the Up button in the action bar.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUnreachableOrInvalidFeedShowsTheConnectionError() {
        // null serves nothing, so the connection fails; the HTML page answers but isn't feed JSON.
        // Both must end in the same dialog.
        for (answer in listOf(null, "<html>not the feed</html>")) {
            answer?.let { serve(it) }
            val activity = startApp()
            assertEquals(listOf(activity.getString(R.string.connectionErrorTitle), activity.getString(R.string.connectionErrorText)), screen(activity))
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
            dialog.dismiss()
            // Without the reset, the next pass's startApp would see this dialog and stop waiting
            // at once.
            ShadowDialog.reset()
        }
    }
}
