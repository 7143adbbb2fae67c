package com.miroza.android

import app.resources.ErrorReporter
import android.app.Application
import uicompat.UiDelegate
import platform.PlatformApp
import widgets.WidgetDefaults
import bootstrap.StartupComponent

/**
 * Chains to the handler that was installed before this one, so crashes still reach it after
 * ErrorReporter sees them.
 */
class FlamingoApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        PlatformApp.initializeApp(this)
        PlatformApp.getInstance().get(StartupComponent::class.java).apply {
            initialize()
        }
        // Reading these statics loads their classes during startup
        val taskQueue = UiDelegate.taskQueue
        val widgetMode = WidgetDefaults.mode

        // Captured before replacing it; reading after the set call would hand ErrorReporter
        // itself.
        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(ErrorReporter(this, oldHandler))
    }
}
