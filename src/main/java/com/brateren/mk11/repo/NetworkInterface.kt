/*
 * Callbacks through which Network reports a parsed JsonFile or an error.
 */
package com.brateren.mk11.repo

import com.brateren.mk11.models.JsonFile

interface NetworkInterface {
    fun onSuccess(jsonFile: JsonFile)
    fun onError(error: String)
}
