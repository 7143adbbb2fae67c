/*
 * Measures the straight-line distance from origin to destination, posts a rounded distance when it
 * is short, logs it, and, when isNearby accepts it, publishes walking directions from the view
 * model's cache or requests them. The view model holds the shared state: mapsClient is created on
 * the first run, and directionsCache keeps one entry per registration. A cached null route
 * therefore stops both publishing and a new request. The request is answered asynchronously and
 * handed to DirectionsViewModel.RequestTag, which fills the cache.
 */
package app.directions

import android.content.Context
import android.os.Build
import com.miroza.android.R
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.withArgument
import app.viewmodel.Event
import app.util.AnalyticsLogger
import com.google.maps.DirectionsApi
import com.google.maps.GeoApiContext
import com.google.maps.PendingResult
import com.google.maps.model.DirectionsResult
import com.google.maps.model.LatLng
import com.google.maps.model.TravelMode
import mapgeo.LatLng as GeoPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.NumberFormat
import java.util.Objects
import kotlin.math.round

/**
 * Calculates the distance to a vehicle and, if it is nearby, requests walking directions to it.
 */
class GetDirectionsCoroutine(
    private val viewModel: DirectionsViewModel,
    private val origin: GeoPoint,
    private val destination: GeoPoint,
    private val context: Context,
    private val registration: String,
    private val isNearby: (Double) -> Boolean
) {

    suspend operator fun invoke() {
        val distance = AnalyticsLogger.distanceKm(
            origin.lat, origin.lng,
            destination.lat, destination.lng
        )

        val numberFormat = NumberFormat.getNumberInstance()
        // roundDistance is already whole, so the text has no fraction, only the locale's grouping.
        numberFormat.maximumFractionDigits = 0

        // The value is rounded to tens of distance times 1000. For example, 0.237 becomes 23.7,
        // which rounds to 24, giving 240.
        val roundDistance = 10 * round(distance * 100)

        var cancelText: String? = null

        // The distance is posted only below 500. A distance of 0.5 gives 500, so nothing is posted
        // for it.
        if (roundDistance < 500.0) {
            cancelText = numberFormat.format(roundDistance)

            viewModel.distanceLiveData.postValue(Event(cancelText))
        }

        if (viewModel.mapsClient == null) {
            viewModel.mapsClient = AnalyticsTracker(context)
        }

        // The logged distance is distance times 1000, truncated toward zero. For example, 0.2379
        // is logged as "237".
        viewModel.mapsClient?.logEnumEvent(
            AnalyticsEvent.MAP_VEHICLE_DIST
                .withArgument("registration", registration)
                .withArgument("distance", (1000 * distance).toInt().toString())
        )

        // The check receives the unrounded distance.
        if (isNearby(distance)) {
            // Below API level 26, nothing is posted or requested.
            if (Build.VERSION.SDK_INT >= 26) {
                // containsKey is used rather than a null check, so a stored null counts as
                // answered.
                if (viewModel.directionsCache.containsKey(registration)) {
                    val directions = viewModel.directionsCache[registration]
                    directions?.let {
                        viewModel.directionsLiveData.postValue(Event(it))
                    }
                } else {
                    viewModel.mapsClient?.logEnumEvent(
                        AnalyticsEvent.VEHICLE_DIRECTIONS
                            .withArgument("registration", registration)
                    )

                    Objects.toString(origin)
                    Objects.toString(destination)

                    withContext(Dispatchers.IO) {
                        val apiKey = context.getString(R.string.google_maps_key)
                        // Runs and tests name a local host for the web service in this property.
                        val geoContext = GeoApiContext.Builder().apiKey(apiKey).baseUrlOverride(System.getProperty("google.maps.api.url")).build()
                        val callback = DirectionsViewModel.RequestTag(viewModel, registration)
                        // setCallback starts the request in the background, so withContext returns
                        // without waiting for the route.
                        DirectionsApi.newRequest(geoContext)
                            .mode(TravelMode.WALKING)
                            .origin(LatLng(origin.lat, origin.lng))
                            .destination(LatLng(destination.lat, destination.lng))
                            .setCallback(object : PendingResult.Callback<DirectionsResult> {
                                // A new context is built for each request and shut down after
                                // RequestTag handles the result, even if it throws.
                                override fun onResult(result: DirectionsResult) {
                                    try {
                                        callback.onResult(result)
                                    } finally {
                                        geoContext.shutdown()
                                    }
                                }

                                // A failure also shuts down the context and leaves the cache
                                // unchanged, so the next run asks again.
                                override fun onFailure(e: Throwable) {
                                    try {
                                        callback.onFailure(e)
                                    } finally {
                                        geoContext.shutdown()
                                    }
                                }
                            })
                    }
                }
            }
        }
    }
}
