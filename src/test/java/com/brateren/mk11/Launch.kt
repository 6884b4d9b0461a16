// The start (stubs/start): launches the app under Robolectric and prints what its screen holds.
// Its name keeps the plain test run from picking it up; run it with mvn test -Dtest=Launch.
package com.brateren.mk11

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brateren.mk11.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun run() {
        screen(startApp()).forEach(::println)
    }
}

/** Starts App and MainActivity, then runs the main looper until the list is filled or the error dialog shows. */
fun startApp(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // A 10-second cap keeps a feed that never answers from hanging the test. The activity is
    // returned as it is.
    val end = System.currentTimeMillis() + 10_000
    while (titles(activity).isEmpty() && ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
        // Sleeping gives other threads time. idle() then runs what is queued on the main looper.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return activity
}

/** What the screen holds: the error dialog's title and message where it shows, else the rows' titles. */
fun screen(activity: MainActivity): List<String> {
    // Any dialog counts. With none, the cast gives null and the rows' titles are returned.
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog? ?: return titles(activity)
    // The title view comes from appcompat's layout, because the dialog is the androidx
    // AlertDialog.
    return listOf(dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!, dialog.findViewById(android.R.id.message)!!)
        .map { it.text.toString() }
}

/**
 * Only child views that are laid out are read. Every row must be a TextView, or the cast throws.
 */
fun titles(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.recyclerView)
    .let { list -> (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }
