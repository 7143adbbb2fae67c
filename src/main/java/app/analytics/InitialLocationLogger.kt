/*
 * Reads the device's last known location once and reports it as an app-open event in two ways:
 * through the view model's fetcher to the backend analytics API, and as a custom event posted to
 * the view model's events LiveData.
 */
package app.analytics

import android.location.Location
import analytics.AnalyticsEvent as CustomAnalyticsEvent
import analytics2.AnalyticsApi
import app.viewmodel.Event
import com.miroza.android.analytics.model.FlamingoAnalyticsEvent
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.tasks.await

suspend fun LocationEventViewModel.logInitialLocation(
    locationClient: FusedLocationProviderClient,
    source: String,
) {
    // A thrown exception is recorded in Crashlytics and, like a null last location, ends the
    // function with nothing sent.
    val location: Location =
        try {
            locationClient
                .lastLocation
                .await()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        } ?: return
    fetcher.fetch(
        key = "PARKING_AREA",
    ) {
        getService(AnalyticsApi::class.java).sendEvent(
            FlamingoAnalyticsEvent(
                eventType = "appOpen",
                latitude = location.latitude,
                longitude = location.longitude,
                uuid = source,
            ),
        )
    }
    // postValue lets this suspend function run off the main thread; observers receive the event
    // wrapped in Event.
    events.postValue(
        Event(
            CustomAnalyticsEvent("app_open_loc").apply {
                params.putDouble("latitude", location.latitude)
                params.putDouble("longitude", location.longitude)
            },
        ),
    )
}
