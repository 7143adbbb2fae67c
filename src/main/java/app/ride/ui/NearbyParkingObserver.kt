package app.ride.ui

import android.os.BaseBundle
import androidx.lifecycle.Observer
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.ride.RideReviewFragment
import app.viewmodel.Event
import events.EventBuilder
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import parking.NearbyParking

class NearbyParkingObserver(val fragment: RideReviewFragment) : Observer<Event<NearbyParking>?>, FunctionAdapter {
    override fun onChanged(value: Event<NearbyParking>?) {
        if (value != null) {
            // Consumes the event, so a redelivered value, for example after reconfiguration, is
            // not logged twice.
            val nearby = value.getContentIfNotHandled("any")
            if (nearby != null) {
                val analytics = fragment.analytics
                val builder = EventBuilder(nearby.eventName)
                val params: BaseBundle = builder.params
                val parkingArea: ParkingArea? = nearby.parkingArea
                // The parking area id is optional in the event; distance and items are always
                // added.
                if (parkingArea != null) {
                    params.putLong("parkingArea", parkingArea.id)
                }
                builder.addItems(Gf.w_2.f0(nearby.items))
                params.putDouble("distance", nearby.distance)
                analytics.logEvent(builder)
            }
        }
    }

    /**
     * Identifies this observer by the referenced fragment method, so two instances built for the
     * same fragment compare equal.
     */
    override fun getFunctionDelegate(): Function<*> {
        return FunctionReferenceImpl(
            1,
            fragment,
            RideReviewFragment::class.java,
            "onNearbyParkingArea",
            "onNearbyParkingArea(Lcom/miroza/android/tool/Event;)V",
            0
        )
    }

    /**
     * Equality depends only on the function delegate, keeping it consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
