/*
 * Gson root model that pairs the ad config with the list of content entries.
 */
package com.brateren.mk11.models

import com.google.gson.annotations.SerializedName

data class JsonFile(
    @SerializedName("Ads") val ads: Ads,
    @SerializedName("Data") val data: List<Data>
)
