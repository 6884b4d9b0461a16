/*
 * Lists articles downloaded from a JSON URL and opens the chosen one in DetailsActivity. onCreate
 * starts the download; onSuccess copies the ad settings, wires the RecyclerView and starts ads,
 * while onError shows a dialog that ends the process. A row click stores its Data and tries an
 * interstitial, and the details open once that ad closes or at once if none shows.
 */
package com.brateren.mk11.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brateren.mk11.R
import com.brateren.mk11.ad.AdmobInterface
import com.brateren.mk11.models.Data
import com.brateren.mk11.models.JsonFile
import com.brateren.mk11.repo.Network
import com.brateren.mk11.repo.NetworkInterface
import com.brateren.mk11.ui.base.BaseActivity
import com.brateren.mk11.ui.list.ItemClickListener
import com.brateren.mk11.ui.list.ListAdapter
import timber.log.Timber
import kotlin.system.exitProcess

class MainActivity : BaseActivity(),
        NetworkInterface, AdmobInterface, ItemClickListener {

    /**
     * Built with this activity as both Context and NetworkInterface; nothing is requested until
     * onCreate.
     */
    var repo: Network = Network(this)
    /**
     * Set by OnItemClick before onInterstitialClose reads it.
     */
    lateinit var selectedRow: Data
    lateinit var rvArticlesList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        repo.loadDataFromWeb(getString(R.string.json_url))
    }

    //NetworkInterface Callbacks
    override fun onSuccess(jsonFile: JsonFile) {
        // Copied into inherited fields that showItemDetails later forwards to DetailsActivity.
        adsEnabled = repo.getStatus()
        banner_id = repo.jsonFile.ads.banner_id
        interstitial_id = repo.jsonFile.ads.interstitial_id

        // repo.jsonFile is the parameter object, as Network assigns it just before calling
        // onSuccess.
        val rvAdapter = ListAdapter(repo.jsonFile, this)
        val layoutManager = LinearLayoutManager(this)

        rvArticlesList = findViewById(R.id.recyclerView)
        rvArticlesList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL))
        // set a LinearLayoutManager to handle Android RecyclerView behavior
        rvArticlesList.setHasFixedSize(true)
        rvArticlesList.layoutManager = layoutManager
        rvArticlesList.adapter = rvAdapter

        initAds()
    }

    /**
     * The message is ignored; every failure gets the same dialog.
     */
    override fun onError(error: String) {
        showConnectionError()
    }

    //ItemClickListener Callback
    override fun OnItemClick(selectedRowNum: Int) {
        Timber.d("OnItemClick $selectedRowNum")
        // The row position indexes jsonFile.data directly.
        selectedRow = repo.getData(selectedRowNum)

        // THEN SHOW INTERSTITIAL
        if (!showInterstitial()) {
            // When showInterstitial returns false the close callback runs here, so the details
            // still open.
            onInterstitialClose()
        }
    }

    //AdmobInterface Callback
    override fun onInterstitialClose() {
        // SHOW Activity WITH ITEM DETAILS
        showItemDetails(selectedRow)
    }

    // ------------
    // DIALOGS
    // ------------
    fun showConnectionError() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.connectionErrorTitle)
        builder.setMessage(R.string.connectionErrorText)
        builder.setPositiveButton(R.string.connectionErrorClose) { dialog, _ ->
            dialog.dismiss()
            appQuit()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    fun appQuit() {
        // exitProcess(-1) then ends the whole process with status -1.
        moveTaskToBack(true)
        exitProcess(-1)
    }

    /**
     * These extra keys must match those DetailsActivity reads.
     */
    fun showItemDetails(data: Data) {
        val intent = Intent(this, DetailsActivity::class.java)
        intent.putExtra("adsEnabled", adsEnabled)
        intent.putExtra("banner_id", banner_id)
        intent.putExtra("interstitial_id", interstitial_id)
        intent.putExtra("title", data.title)
        intent.putExtra("text", data.text)
        startActivity(intent)
    }
}
