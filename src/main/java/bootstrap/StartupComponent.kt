/*
 * Switches on Crashlytics and Analytics data collection when initialize() is called. Building the
 * object alone changes nothing.
 */
package bootstrap

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

// Written from its one caller, FlamingoApplication.onCreate: started once the FirebaseApp exists.
/** Starts the app's crash and analytics reporting when the app starts. */
class StartupComponent(private val context: Context) {

    fun initialize() {
        // Both settings persist across launches and take precedence over the manifest defaults.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true)
    }
}
