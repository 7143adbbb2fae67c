/*
 * Turns app events, resource fetch states, worker results, screen names and permission flags into
 * Firebase Analytics events and user properties, some mirrored as Crashlytics custom keys. Custom
 * events carry their own name and params bundle, while enum events have their extras and optional
 * location copied into a new bundle. Several methods only forward to logEvent or logResourceEvent.
 * Each state setter writes one key both as a user property and as a Crashlytics key, so crash
 * reports show the same state as analytics.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import androidx.work.ListenableWorker
import analytics.AnalyticsEvent as CustomAnalyticsEvent
import network.ErrorEvent
import network.fetch.FetchingStatus
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale

class AnalyticsTracker(
    context: Context,
) {
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    fun logEvent(event: CustomAnalyticsEvent) {
        firebaseAnalytics.logEvent(event.name, event.params)
    }

    fun logTrackedEvent(event: CustomAnalyticsEvent) = logEvent(event)

    fun logScanEvent(event: CustomAnalyticsEvent) = logEvent(event)

    fun logEvent(type: AnalyticsEvent) = logEnumEvent(type)

    fun logEnumEvent(type: AnalyticsEvent) {
        val params =
            Bundle().apply {
                type.extras.forEach { (key, value) ->
                    putString(key, value)
                }
                type.location?.let {
                    putDouble("latitude", it.latitude)
                    putDouble("longitude", it.longitude)
                }
            }
        // The name falls back to the constant's name lowercased with Locale.US, so
        // RIDE_CONFIRM_PARKING_AWAY is logged as ride_confirm_parking_away whatever the device
        // locale.
        firebaseAnalytics.logEvent(type.eventName ?: type.name.lowercase(Locale.US), params)
    }

    fun logResourceEvent(fetchingStatus: FetchingStatus?) {
        fetchingStatus ?: return
        // Dashes in the suffix become underscores, and take(35) keeps only the first 35 characters
        // of the joined name.
        val name = fetchingStatus.resourceId + fetchingStatus.suffix?.replace("-", "_")
        firebaseAnalytics.logEvent(name.take(35), null)
    }

    fun logNetworkState(fetchingStatus: FetchingStatus?) = logResourceEvent(fetchingStatus)

    fun logWorkerResult(
        result: ListenableWorker.Result?,
        resourceIdentifier: String,
        error: ErrorEvent?,
    ) {
        // Only Retry and Success are logged; a Failure or a null result logs nothing.
        when (result) {
            is ListenableWorker.Result.Retry -> {
                firebaseAnalytics.logEvent(
                    "WORKER_RETRY${resourceIdentifier.replace("-", "_")}".take(35),
                    Bundle().apply {
                        // The content parameter holds the error's name, or null when no error was
                        // passed.
                        putString("content", error?.name)
                    },
                )
            }
            is ListenableWorker.Result.Success -> {
                firebaseAnalytics.logEvent(
                    "WORKER_SUCCESS${resourceIdentifier.replace("-", "_")}".take(35),
                    Bundle().apply {
                        // For success, content is the number of output data entries as a string,
                        // not their values.
                        putString(
                            "content",
                            result.outputData
                                .keyValueMap
                                .size
                                .toString(),
                        )
                    },
                )
            }
            else -> Unit
        }
    }

    fun setBtConnectPermission(value: Boolean) {
        firebaseAnalytics.setUserProperty("bt_connect_permission", value.toString())
        crashlytics.setCustomKey("bt_connect_permission", value.toString())
    }

    fun setBtOn(value: Boolean) {
        firebaseAnalytics.setUserProperty("bt_on", value.toString())
        crashlytics.setCustomKey("bt_on", value.toString())
    }

    fun setBtScanPermission(value: Boolean) {
        firebaseAnalytics.setUserProperty("bt_scan_permission", value.toString())
        crashlytics.setCustomKey("bt_scan_permission", value.toString())
    }

    fun setCameraPermission(value: Boolean) {
        firebaseAnalytics.setUserProperty("camera_permission", value.toString())
        crashlytics.setCustomKey("camera_permission", value.toString())
    }

    fun logScreen(screen: String) {
        // For example, "app.ui.MapFragment" becomes "S.ui.MapFragment" and then
        // "S_ui_MapFragment"; a name without a dot is kept whole, and takeLast keeps the tail so
        // the class name survives the cut.
        val key =
            screen
                .replaceBefore('.', "S") // Shorten everything before the first dot to S
                .replace('.', '_')
                .takeLast(35)
        val bundle = Bundle()
        firebaseAnalytics.logEvent(key, bundle)
        firebaseAnalytics.setUserProperty("last_screen", key)
        crashlytics.setCustomKey("last_screen", key)
    }

    /** The rider asked for directions to the parking area [parkingAreaId]. */
    fun trackDirections(parkingAreaId: Int) {
        firebaseAnalytics.logEvent("parking_area_directions", Bundle().apply { putString("parking_area_id", parkingAreaId.toString()) })
    }

    /**
     * A null value is stored as the string "null", so an unknown state stays apart from true and
     * false.
     */
    fun setLocationOn(value: Boolean?) {
        firebaseAnalytics.setUserProperty("location_on", value.toString())
        crashlytics.setCustomKey("location_on", value.toString())
    }
}
