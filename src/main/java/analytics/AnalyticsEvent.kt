/*
 * Holds a named analytics event with a Bundle of parameters that can be filled from a location.
 * Equality and hashing use only the name.
 */
package analytics

import android.os.Bundle

import com.miroza.android.map.model.CurrentLocation

class AnalyticsEvent (
    val name: String
) {
    val params: Bundle = Bundle()

    /**
     * A null location leaves params untouched. Otherwise five keys are written, and each
     * overwrites any earlier value stored under the same key.
     */
    fun fillFromLocation(lastLocation: CurrentLocation?) {
        lastLocation?.let {
            val location = it.location
            params.putDouble("latitude", location.latitude)
            params.putDouble("longitude", location.longitude)
            params.putLong("locationTime", it.time.time)

            params.putFloat("accuracy", it.accuracy)
            params.putFloat("speed", it.speed)
        }
    }

    /**
     * params is ignored, so two events with the same name are equal even when their bundles
     * differ, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsEvent) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "AppAnalyticsEvent(name='$name', params=$params)"
    }
}
