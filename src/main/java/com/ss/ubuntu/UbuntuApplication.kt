/*
 * Initializes ActiveAndroid at startup, before any Theme2 query can run.
 */
package com.ss.ubuntu

import android.app.Application
import com.activeandroid.ActiveAndroid

class UbuntuApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ActiveAndroid.initialize(this)
    }
}
