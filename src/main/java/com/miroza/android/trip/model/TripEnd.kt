/*
 * Builds the request body that ends a list of trips, pairing their ids with the user's last known
 * position, GPS time and accuracy. Null fields are left out of the JSON, so a dropped coordinate
 * or a missing time is simply absent.
 */
package com.miroza.android.trip.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude
import com.miroza.android.map.model.CurrentLocation
import java.text.SimpleDateFormat
import java.util.Locale

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class TripEnd(
    val tripIds: List<Int?>,
    val userLatitude: Double? = null,
    val userLongitude: Double? = null,
    val userGpsTime: String? = null,
    val userLocationAccuracy: Float? = null
) {
    companion object {
        /**
         * The range bounds are exclusive, so latitude 90.0 or longitude -180.0 becomes null, while
         * -41.3 and 174.8 pass through.
         */
        fun create(trips: Array<Trip>, location: CurrentLocation?): TripEnd {
            val androidLocation = location?.location
            // Z writes a numeric offset such as +1200, and Locale.US keeps the digits ASCII.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
            val formattedTime = location?.time?.let { dateFormat.format(it) }

            // Coordinates at 0 or outside the valid range are sent as null.
            return TripEnd(
                tripIds = trips.map { it.id },
                userLatitude = if (androidLocation?.latitude == 0.0 || androidLocation?.latitude == null || androidLocation.latitude >= 90.0 || androidLocation.latitude <= -90.0) null else androidLocation.latitude,
                userLongitude = if (androidLocation?.longitude == 0.0 || androidLocation?.longitude == null || androidLocation.longitude >= 180.0 || androidLocation.longitude <= -180.0) null else androidLocation.longitude,
                userGpsTime = formattedTime,
                userLocationAccuracy = location?.accuracy
            )
        }
    }
}
