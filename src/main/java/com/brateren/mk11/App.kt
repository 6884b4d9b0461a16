/*
 * Application entry point that installs MultiDex while attaching the base context, so extra dex
 * files load before onCreate runs.
 */
package com.brateren.mk11

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

class App : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
    }
}
