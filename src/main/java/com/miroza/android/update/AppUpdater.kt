/*
 * Asks Google Play whether this app has an update and starts Play's update flow when it may. The
 * check runs asynchronously, so setup returns at once. Success and failure both arrive later on
 * the task's listeners.
 */
package com.miroza.android.update

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miroza.android.analytics.AnalyticsManager

/**
 * In-app update through Google Play: when Play offers a newer version that may be installed right
 * away, the immediate update flow starts. Its result comes back to the activity under
 * [REQUEST_CODE]; MapActivity tells the rider when the update did not go through.
 */
object AppUpdater {

    /**
     * Compared with the request code of the activity result to recognise the update flow's
     * outcome.
     */
    const val REQUEST_CODE = 105

    fun setup(activity: Activity, analytics: AnalyticsManager) {
        val appUpdateManager = AppUpdateManagerFactory.create(activity)
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    // Logged before the flow starts, so it counts offered updates, not finished
                    // ones.
                    analytics.onEvent(AnalyticsManager.Event.APP_UPDATE)
                    // The request-code overload is deprecated, but it returns the result through
                    // the activity's onActivityResult.
                    @Suppress("DEPRECATION")
                    appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, REQUEST_CODE)
                }
            }
            // Without Play (or offline) there is nothing to update from; the app keeps running.
            .addOnFailureListener { FirebaseCrashlytics.getInstance().log("App update check failed: $it") }
    }
}
