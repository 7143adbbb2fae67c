/*
 * Runs app-wide startup when the process starts. It initializes Firebase, runs the startup
 * component fetched from it, reads two framework statics, and installs an ErrorReporter as the
 * default uncaught-exception handler.
 */
package com.miroza.android

import app.resources.ErrorReporter
import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.arch.core.executor.ArchTaskExecutor
import com.google.firebase.FirebaseApp
import bootstrap.StartupComponent

class FlamingoApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        FirebaseApp.getInstance().get(StartupComponent::class.java).apply {
            initialize()
        }
        // Reading these statics loads their classes during startup
        val taskQueue = ArchTaskExecutor.getMainThreadExecutor()
        val widgetMode = AppCompatDelegate.getDefaultNightMode()

        // This is read before it is replaced, so ErrorReporter receives whichever handler was
        // installed before it.
        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(ErrorReporter(this, oldHandler))
    }
}
