/*
 * Wraps a Trip for the ended-trip screens and formats its texts once, when the object is built,
 * using the default locale, so a later locale change or clock tick does not alter them. Several
 * getters are second names for another field or for the trip itself, so id and tripId, price,
 * total and subtitle, and waypoints and area always agree. The route is decoded from the trip's
 * encoded polyline at construction, while bounds merges it with the start and end positions each
 * time it is read. The companion holds the two builders and the time and cost formatters.
 */
package app.trip

import com.google.android.gms.maps.model.LatLng
import com.mapbox.geojson.utils.PolylineUtils
import com.miroza.android.trip.model.Trip
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import mapgeo.LatLng as GeoPoint
import mapgeo.LatLngBounds as Bounds

/**
 * An ended trip as the history, review and receipt screens show it: its texts are formatted once
 * from the trip, and its route is decoded from the trip's encoded polyline.
 */
class LastEndedTrip(val trip: Trip) {

    val id: Int
        get() = trip.id

    val tripId: Int
        get() = trip.id

    val endDate: Date?
        get() = trip.endTime

    /** The day the trip started, e.g. "12 Mar 2024"; empty without a start time. */
    val date: String = trip.startTime?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) } ?: ""

    /** Start and end clock times, e.g. "14:05"; null when the trip lacks the time. */
    val startTime: String? = trip.startTime?.let { timeFormat().format(it) }
    val endTime: String? = trip.endTime?.let { timeFormat().format(it) }

    /** Whole minutes ridden, as text. */
    val duration: String = (trip.durationInMin ?: 0).toString()

    /** What was charged, in the trip's currency; [total] and [subtitle] are the same text. */
    val price: String = formatCost(trip.actualCost, trip.currency)
    /**
     * Formatted like price and with the same currency, from the trip's standardCost instead of its
     * actualCost.
     */
    val standardPrice: String = formatCost(trip.standardCost, trip.currency)
    val total: String
        get() = price

    val title: String
        get() = date
    val subtitle: String
        get() = price

    /** Reward points the trip earned. */
    val points: Int = trip.points?.points ?: 0

    /** True when the trip ended less than an hour ago. */
    val recent: Boolean = trip.endTime?.let { System.currentTimeMillis() - it.time < RECENT_MILLIS } ?: false

    /** The route ridden; empty when the trip carries no polyline or it cannot be decoded. */
    val waypoints: List<LatLng> = trip.encodedPolyline?.let { encoded ->
        try {
            // Precision 5 means each coordinate was stored as degrees times 100000; every decoded
            // Mapbox Point is rebuilt as a Google Maps LatLng, latitude first.
            PolylineUtils.decode(encoded, 5).map { LatLng(it.latitude(), it.longitude()) }
        } catch (e: RuntimeException) {
            // Decoding a malformed string throws, and returning null here lets the ?: below give
            // the empty list, the same as a trip with no polyline.
            null
        }
    } ?: listOf()

    val area: List<LatLng>
        get() = waypoints

    /**
     * Taken once at construction, like endInfo; start and end below are second names for these
     * two.
     */
    val startInfo: GeoPoint = trip.getStartPosition()
    val endInfo: GeoPoint? = trip.endPosition

    val start: GeoPoint
        get() = startInfo
    val end: GeoPoint?
        get() = endInfo

    /** Bounds around the route, start and end; null with no point at all. */
    val bounds: Bounds?
        get() = Bounds.fromLatLngs(
            waypoints.map { GeoPoint(it.latitude, it.longitude) } + listOfNotNull(startInfo, endInfo).filter { it.hasCoordinates() }
        )

    companion object Factory {
        // 60 * 60 * 1000 = 3600000 ms; recent is computed once at construction, so a trip ended 59
        // minutes earlier is recent and one ended 61 minutes earlier is not, and an object kept
        // past the hour still says recent.
        private const val RECENT_MILLIS = 60 * 60 * 1000L

        // from and create both call the constructor and nothing else.
        fun from(trip: Trip) = LastEndedTrip(trip)

        fun create(trip: Trip) = LastEndedTrip(trip)

        // A new 24-hour formatter for each use, in the default locale.
        private fun timeFormat() = SimpleDateFormat("HH:mm", Locale.getDefault())

        /** Costs come in cents; a blank currency is taken as NZD. */
        private fun formatCost(cents: Int, currency: String): String {
            val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
            try {
                // Example: "AUD" is used as given, while "" or "  " becomes "NZD".
                format.currency = Currency.getInstance(if (currency.isBlank()) "NZD" else currency)
            } catch (e: IllegalArgumentException) {
                // An unknown code keeps the locale's currency.
            }
            // Negative cents are clamped to 0 before dividing: 1250 becomes 12.5 and prints with
            // the currency's decimals, while -300 prints as zero.
            return format.format(cents.coerceAtLeast(0).toDouble() / 100)
        }
    }
}
