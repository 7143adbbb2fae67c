/*
 * Observes one-shot nearby-parking events and turns each unhandled one into an analytics event.
 * The event is built from the source, the first origin entry, the distance and, when one is
 * present, the parking area id. Equality and hashing go through a function reference to the
 * fragment's onNearbyParkingArea rather than through the observer instance.
 */
package app.ride.ui

import androidx.lifecycle.Observer
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.ride.RideReviewFragment
import app.viewmodel.Event
import analytics.AnalyticsEvent as EventBuilder
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import parkingdata.NearbyParkingResult as NearbyParking

class NearbyParkingObserver(val fragment: RideReviewFragment) : Observer<Event<NearbyParking>?>, FunctionAdapter {
    override fun onChanged(value: Event<NearbyParking>?) {
        if (value != null) {
            // A null event, or a null from getContentIfNotHandled, logs nothing.
            val nearby = value.getContentIfNotHandled("any")
            if (nearby != null) {
                val analytics = fragment.analytics
                val builder = EventBuilder(nearby.source)
                val params = builder.params
                val parkingArea: ParkingArea? = nearby.parkingArea
                // The parking area id and the position searched from are optional in the event; the
                // distance is always added.
                if (parkingArea != null) {
                    params.putLong("parkingArea", parkingArea.id.toLong())
                }
                // When origin is empty, firstOrNull passes null to fillFromLocation instead of
                // throwing.
                builder.fillFromLocation(nearby.origin.firstOrNull())
                params.putDouble("distance", nearby.distance)
                analytics.logEvent(builder)
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        // Each call returns a new reference object with arity 1, bound to the fragment. equals and
        // hashCode below depend on that object.
        return FunctionReferenceImpl(
            1,
            fragment,
            RideReviewFragment::class.java,
            "onNearbyParkingArea",
            "onNearbyParkingArea(Lcom/miroza/android/tool/Event;)V",
            0
        )
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
