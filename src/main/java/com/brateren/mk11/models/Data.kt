/*
 * Gson model of one content entry: a title and its text.
 */
package com.brateren.mk11.models

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("Title") val title: String,
    @SerializedName("Text") val text: String
)
