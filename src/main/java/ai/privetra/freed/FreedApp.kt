/*
 * Starts App Center crash reporting when the process starts, then plants the injected crash tree
 * in Timber.
 */
package ai.privetra.freed

import android.app.Application

import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

import timber.log.Timber

import util.CrashTree

@HiltAndroidApp
class FreedApp : Hilt_FreedApp() {

    @Inject
    lateinit var crashTree: CrashTree

    override fun onCreate() {
        // Hilt injects crashTree inside super.onCreate, so it must run before crashTree is read.
        super.onCreate()
        AppCenter.start(this, Crashes::class.java)
        Timber.plant(crashTree)
    }
}
