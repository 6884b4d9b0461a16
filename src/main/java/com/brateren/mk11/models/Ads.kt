/*
 * Gson model of the ad config: app, interstitial and banner unit IDs plus a numeric status.
 */
package com.brateren.mk11.models

import com.google.gson.annotations.SerializedName

data class Ads(
    @SerializedName("Appid") val app_id: String,
    @SerializedName("Inter") val interstitial_id: String,
    @SerializedName("Banner") val banner_id: String,
    @SerializedName("Status") val status: Int
)
