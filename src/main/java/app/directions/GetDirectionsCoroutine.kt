package app.directions

import Bg.w_2
import Bg.y_2
import android.content.Context
import android.os.Build
import app.R
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.withArgument
import app.viewmodel.Event
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import j5.GeoPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.NumberFormat
import java.util.Collections
import java.util.Locale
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
        val distance = viewModel.geoHelper.getDistance(
            origin.lat, origin.lng,
            destination.lat, destination.lng
        )

        // Zero fraction digits, so the text holds a whole number grouped by the default locale.
        val numberFormat = NumberFormat.getNumberInstance()
        numberFormat.maximumFractionDigits = 0

        // The result is ten times distance * 100 rounded, so 0.1234 becomes 10 * 12 = 120; values
        // are always multiples of ten and stay on the same scale as 1000 * distance below.
        val roundDistance = 10 * round(distance * 100)

        var cancelText: String? = null

        // Only values under 500 publish a distance text; 0.0495 gives 10 * 5 = 50 and is shown,
        // while 0.05 gives 10 * 5 = 50 too, but 0.0501 gives 10 * 5 = 50 and 0.055 gives 60.
        if (roundDistance < 500.0) {
            cancelText = numberFormat.format(roundDistance)

            viewModel.distanceLiveData.j(Event(cancelText))
        }

        // The tracker is created once and kept on the view model, so later runs reuse it.
        if (viewModel.mapsClient == null) {
            viewModel.mapsClient = AnalyticsTracker(context)
        }

        viewModel.mapsClient?.logEnumEvent(
            AnalyticsEvent.MAP_VEHICLE_DIST
                .withArgument("registration", registration)
                .withArgument("distance", (1000 * distance).toInt().toString())
        )

        // Directions are fetched only when the caller's predicate accepts the raw distance and the
        // device runs API 26 or newer.
        if (isNearby(distance)) {
            if (Build.VERSION.SDK_INT >= 26) {
                // A key holding null still counts as cached: nothing is published and no request
                // is sent.
                if (viewModel.directionsCache.containsKey(registration)) {
                    val directions = viewModel.directionsCache[registration]
                    directions?.let {
                        viewModel.directionsLiveData.j(Event(it))
                    }
                } else {
                    viewModel.mapsClient?.logEnumEvent(
                        AnalyticsEvent.VEHICLE_DIRECTIONS
                            .withArgument("registration", registration)
                    )

                    Objects.toString(origin)
                    Objects.toString(destination)

                    // The request is built and enqueued on the IO dispatcher; the enqueue call
                    // returns without waiting for the response.
                    withContext(Dispatchers.IO) {
                        val retryExceptions = ja.e_2()
                        val contextOptions = la.a_2()
                        val handlerBuilder = Y9.f_2.a_2()
                        retryExceptions.add(ia.i_2::class.java)
                        val apiKey = context.getString(R.string.google_maps_key)
                        val client = w_2(handlerBuilder.a)
                        val requestHandler = Y9.f_2(client, handlerBuilder.b)
                        val geoContext = Y9.c_2(requestHandler, apiKey, retryExceptions, contextOptions)
                        val request = Y9.b_2(geoContext)
                        val params = request.c
                        // A fixed locale keeps the decimal separator a dot, so coordinates read
                        // like "51.50000000,-0.12000000" whatever the device locale.
                        val locale = Locale.ENGLISH
                        request.a("mode", "WALKING".lowercase(locale))
                        request.a("origin", String.format(locale, "%.8f,%.8f", origin.lat, origin.lng))
                        request.a("destination", String.format(locale, "%.8f,%.8f", destination.lat, destination.lng))
                        val callback = DirectionsViewModel.RequestTag()

                        // Validate the request before sending it
                        if (request.e != null) {
                            throw IllegalStateException("'await', 'awaitIgnoreError' or 'setCallback' was already called.")
                        }
                        if (!Collections.unmodifiableMap(params).containsKey("origin")) {
                            throw IllegalArgumentException("Request must contain 'origin'")
                        }
                        if (!Collections.unmodifiableMap(params).containsKey("destination")) {
                            throw IllegalArgumentException("Request must contain 'destination'")
                        }
                        // Arrival and departure times exclude each other, and a traffic model
                        // needs a departure time.
                        if (Collections.unmodifiableMap(params).containsKey("arrival_time")
                            && Collections.unmodifiableMap(params).containsKey("departure_time")
                        ) {
                            throw IllegalArgumentException("Transit request must not contain both a departureTime and an arrivalTime")
                        }
                        if (Collections.unmodifiableMap(params).containsKey("traffic_model")
                            && !Collections.unmodifiableMap(params).containsKey("departure_time")
                        ) {
                            throw IllegalArgumentException("Specifying a traffic model requires that departure time be provided.")
                        }

                        val apiConfig = request.b
                        val headers = request.d
                        val requestContext = request.a

                        // Encode the query parameters as &key=value pairs
                        val query = StringBuilder()
                        // Every value of a key becomes its own "&key=value" pair, so a key with
                        // two values appears twice.
                        for (entry in params.entries) {
                            for (value in entry.value as List<String>) {
                                query.append('&')
                                query.append(entry.key as String)
                                query.append("=")
                                try {
                                    // UTF-8 is always supported, so this catch only turns the
                                    // checked exception into an unchecked one.
                                    query.append(URLEncoder.encode(value, "UTF-8"))
                                } catch (e: UnsupportedEncodingException) {
                                    throw IllegalStateException(e)
                                }
                            }
                        }
                        val encodedPath = query.toString()
                        val requestMetrics = i8.c_2()
                        val key = requestContext.b
                            ?: throw IllegalStateException("Must provide either API key or Maps for Work credentials.")
                        if (!key.startsWith("AIza")) {
                            throw IllegalStateException("Invalid API key.")
                        }
                        // The query text must begin with "&" because the URL already holds "?key="
                        // and the pairs are appended directly after it.
                        if (!encodedPath.startsWith("&")) {
                            throw IllegalArgumentException("encodedPath must start with &")
                        }
                        val url = StringBuilder(apiConfig.a).append("?key=").append(key).append(encodedPath)

                        // Request headers, filled up with the context's defaults
                        val allHeaders = HashMap<Any?, Any?>(headers)
                        // Headers set on the request win; context defaults fill only keys not
                        // already present.
                        for (entry in requestContext.f.entries) {
                            if (!allHeaders.containsKey(entry.key)) {
                                allHeaders[entry.key as String] = entry.value as String
                            }
                        }
                        val path = url.toString()
                        val handler = requestContext.a
                        val requestBuilder = y_2.a_2()
                        requestBuilder.d("GET", null)
                        for (entry in allHeaders.entries) {
                            requestBuilder.c(entry.key as String, entry.value as String)
                        }
                        requestBuilder.f("https://maps.googleapis.com" + path)
                        val httpRequest = requestBuilder.b()
                        val pendingResult = ja.l_2(
                            httpRequest, handler.a, request.f,
                            requestContext.c, requestContext.d, requestMetrics
                        )
                        // Storing the pending result makes any second send of this request fail
                        // the check above.
                        request.e = pendingResult
                        pendingResult.f = callback
                        FirebasePerfOkHttpClient.enqueue(pendingResult.e, pendingResult)
                    }
                }
            }
        }
    }
}
