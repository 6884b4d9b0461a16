/*
 * Fetches a JSON document with Volley, parses it with Gson into a stored JsonFile and reports the
 * outcome to the NetworkInterface that the context implements. getData and getStatus read that
 * stored result, so they work only after onSuccess has fired.
 */
package com.brateren.mk11.repo

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.brateren.mk11.models.Data
import com.brateren.mk11.models.JsonFile
import timber.log.Timber

class Network(val context: Context) {

    /**
     * The context must also implement NetworkInterface, or this cast throws ClassCastException at
     * construction.
     */
    val networkInterface: NetworkInterface = context as NetworkInterface
    /**
     * Assigned only in the response listener; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var jsonFile: JsonFile

    fun getData(num: Int): Data {
        return jsonFile.data[num]
    }

    fun getStatus() = jsonFile.ads.status == 1

    fun loadDataFromWeb(json_url: String) {

        val stringRequest: StringRequest =
                StringRequest(Request.Method.GET,
                        json_url,
                        Response.Listener { response: String ->
                            Timber.d(response)
                            // Parse failures go to onError with the exception message, or an empty
                            // string when there is none.
                            try {
                                jsonFile = Gson().fromJson(response, JsonFile::class.java)
                                networkInterface.onSuccess(jsonFile)
                            } catch (e: Exception) {
                                networkInterface.onError(e.localizedMessage.orEmpty())
                                e.printStackTrace()
                            }
                        },
                        Response.ErrorListener { error: VolleyError ->
                            networkInterface.onError(error.localizedMessage.orEmpty())
                        })

        // The listeners run later, so this returns before any callback fires.
        Volley.newRequestQueue(context).add(stringRequest)
    }
}
