/*
 * Builds the parameters of analytics events: each helper reads a value from an error, location,
 * attempt count or string and writes it into the event's params map under a fixed key such as
 * "content", "errorCode", "item_id", "validation" or "locationTime". Every write goes through
 * AnalyticsParams.nonNull, and its result replaces msg.params, so helpers can be chained on one
 * event. The later block of one-line functions only forwards to the put helpers under other names.
 * distanceKm is a standalone haversine calculation that none of the helpers use.
 */
package app.util

import app.analytics.AnalyticsEvent
import app.util.AnalyticsParams
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.network.model.APIError
import network.ErrorEvent

/** Writes the parameters of the app's analytics events. */
class AnalyticsLogger(@JvmField val type: Int) {
    companion object {
        /** Great-circle distance in kilometres using the haversine formula. */
        @JvmStatic
        fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            // Example: moving one degree north along a meridian gives deltaLat ≈ 0.017453 rad and
            // haversine ≈ 7.615e-5, so the central angle is about 0.017453 rad and the result is
            // 6369 × 0.017453 ≈ 111.2 km.
            val deltaLat = Math.toRadians(lat2 - lat1)
            val deltaLon = Math.toRadians(lon2 - lon1)
            val lat1Rad = Math.toRadians(lat1)
            val lat2Rad = Math.toRadians(lat2)
            val two = 2.0
            val sinLatSquared = Math.pow(Math.sin(deltaLat / two), 2.0)
            val cosLat1 = Math.cos(lat1Rad)
            val cosProduct = Math.cos(lat2Rad) * cosLat1
            val haversine = Math.pow(Math.sin(deltaLon / two), 2.0) * cosProduct + sinLatSquared
            // 6369 is the sphere radius in kilometres, and it turns the central angle in radians
            // into a distance. atan2 keeps the angle well defined even when haversine nears 1, as
            // with antipodal points.
            return 6369 * (Math.atan2(Math.sqrt(haversine), Math.sqrt(1 - haversine)) * two)
        }

        @JvmStatic
        fun putContent(msg: AnalyticsEvent, content: Int) {
            msg.params = AnalyticsParams.nonNull(msg.params, "content", content.toString())
        }

        @JvmStatic
        fun putErrorCode(msg: AnalyticsEvent, errorCode: String?) {
            // A null code is written as an empty string, so the "errorCode" key is written in
            // every call.
            msg.params = AnalyticsParams.nonNull(msg.params, "errorCode", errorCode ?: "")
        }

        @JvmStatic
        fun putLocation(msg: AnalyticsEvent, location: CurrentLocation?) {
            // A null location leaves both msg.location and the params unchanged.
            if (location != null) {
                msg.location = location.location
                // The nested calls write "locationTime", then "accuracy", then "speed", each as
                // the value's toString.
                msg.params = AnalyticsParams.nonNull(
                    AnalyticsParams.nonNull(
                        AnalyticsParams.nonNull(msg.params, "locationTime", location.time.toString()),
                        "accuracy", location.accuracy.toString()),
                    "speed", location.speed.toString())
            }
        }

        @JvmStatic
        fun putEventWithDetail(msg: AnalyticsEvent, error: ErrorEvent?) {
            if (error != null) {
                // With a reason this gives "name | reason", and without one it gives the name
                // alone.
                msg.params = AnalyticsParams.nonNull(
                    msg.params,
                    "content",
                    if (error.reason != null) "${error.name} | ${error.reason}" else error.name)
            }
        }

        @JvmStatic
        fun putEventName(msg: AnalyticsEvent, event: ErrorEvent?) {
            if (event != null) {
                msg.params = AnalyticsParams.nonNull(msg.params, "content", event.name)
            }
        }

        @JvmStatic
        fun putStringContent(msg: AnalyticsEvent, event: String?) {
            if (event != null) {
                msg.params = AnalyticsParams.nonNull(msg.params, "content", event)
            }
        }

        @JvmStatic
        fun putItemContent(msg: AnalyticsEvent, reason: ErrorEvent?) {
            // This reads "item_id" from params that already exist, so putItemId must run first, or
            // the prefix is empty. Example: item_id "42" with a null reason gives "42| (empty)".
            val itemId = msg.params.get("item_id") ?: ""
            val reasonStr = reason?.reason ?: "(empty)"
            msg.params = AnalyticsParams.nonNull(
                msg.params,
                "content",
                "$itemId| $reasonStr")

        }


        @JvmStatic
        fun putValidationErrors(msg: AnalyticsEvent, error: APIError?) {
            val validation = error?.validation
            // The key is written only for a validation error that has a non-empty list.
            // joinToString's default separator gives values such as "a, b".
            if (error != null && error.isValidationError() && validation != null && validation.isNotEmpty()) {
                msg.params = AnalyticsParams.nonNull(
                    msg.params,
                    "validation",
                    validation.joinToString()
                )
            }
        }

        @JvmStatic
        fun putItemId(msg: AnalyticsEvent, itemId: String) {
            msg.params = AnalyticsParams.nonNull(msg.params, "item_id", itemId)
        }

        // Callers write the params under these names too.
        @JvmStatic
        fun logErrorCode(msg: AnalyticsEvent, error: ErrorEvent?) = putEventWithDetail(msg, error)

        @JvmStatic
        fun logRideError(msg: AnalyticsEvent, error: ErrorEvent?) = putEventWithDetail(msg, error)

        @JvmStatic
        fun addErrorDetails(msg: AnalyticsEvent, error: ErrorEvent?) = putEventWithDetail(msg, error)

        @JvmStatic
        fun logEvent(msg: AnalyticsEvent, event: ErrorEvent?) = putEventName(msg, event)

        @JvmStatic
        fun logResourceStatus(msg: AnalyticsEvent, event: ErrorEvent?) = putEventName(msg, event)

        @JvmStatic
        fun setResourceStatus(msg: AnalyticsEvent, event: ErrorEvent?) = putEventName(msg, event)

        @JvmStatic
        fun addErrorParams(msg: AnalyticsEvent, event: ErrorEvent?) = putEventName(msg, event)

        @JvmStatic
        fun setReason(msg: AnalyticsEvent, errorCode: String?) = putErrorCode(msg, errorCode)

        @JvmStatic
        fun setEventParam(msg: AnalyticsEvent, errorCode: String?) = putErrorCode(msg, errorCode)

        @JvmStatic
        fun attachDetail(msg: AnalyticsEvent, errorCode: String?) = putErrorCode(msg, errorCode)

        @JvmStatic
        fun setDetails(msg: AnalyticsEvent, content: String?) = putStringContent(msg, content)

        @JvmStatic
        fun setEventDetail(msg: AnalyticsEvent, content: String?) = putStringContent(msg, content)

        @JvmStatic
        fun setSource(msg: AnalyticsEvent, content: String?) = putStringContent(msg, content)

        @JvmStatic
        fun logUnexpectedResponse(msg: AnalyticsEvent, content: String?) = putStringContent(msg, content)

        @JvmStatic
        fun setEventValue(msg: AnalyticsEvent, itemId: String) = putItemId(msg, itemId)

        /**
         * The attempt number is written as a decimal string under "content", the same key that the
         * ErrorEvent and string helpers write.
         */
        @JvmStatic
        fun logRunAttempt(msg: AnalyticsEvent, attempt: Int) = putContent(msg, attempt)

        @JvmStatic
        fun setAttempt(msg: AnalyticsEvent, attempt: Int) = putContent(msg, attempt)

        @JvmStatic
        fun logTriggeredError(msg: AnalyticsEvent, error: APIError?) = putValidationErrors(msg, error)

        @JvmStatic
        fun setTriggeredError(msg: AnalyticsEvent, error: APIError?) = putValidationErrors(msg, error)

        /**
         * The location is passed through unchanged, so null here also leaves the event untouched.
         */
        @JvmStatic
        fun logLocationEvent(event: AnalyticsEvent, location: CurrentLocation?) = putLocation(event, location)
    }
}
