/*
 * Adapts a MapActivity or MapFragment callback into a lifecycle Observer, and the integer type
 * picks which one receives each change. Type 0 casts the payload to an analytics Event and hands
 * it to MapActivity. Every other type hands it to MapFragment's unlock-result handler, along with
 * a fixed error string and true. Equality and hashing both go through the function delegate, so
 * two observers match whenever they expose the same bound method reference.
 */
package app.map

import analytics.AnalyticsEvent
import androidx.lifecycle.Observer
import com.miroza.android.map.MapActivity
import com.miroza.android.map.MapFragment
import kotlin.jvm.internal.FunctionAdapter
import com.miroza.android.R
import app.viewmodel.Event

/**
 * Observer bound to [MapActivity.onAnalyticEvent] for type 0 and to
 * [MapFragment.onPausingTrip] for any other type.
 */
class EventObserver(private val that: Any, private val type: Int) : Observer<Any?>, FunctionAdapter {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (type) {
            // The casts are unchecked. A wrong pairing of that and type only fails, with
            // ClassCastException, when the first value arrives, not at construction.
            0 -> (that as MapActivity).onAnalyticEvent(value as Event<AnalyticsEvent>?)
            else -> (that as MapFragment).handleVehicleUnlockResult(
                value as Event<*>?,
                R.string.map_error_locking_vehicle,
                true
            )
        }
    }

    override fun getFunctionDelegate(): Function<*> =
        when (type) {
            0 -> (that as MapActivity)::onAnalyticEvent
            else -> (that as MapFragment)::onPausingTrip
        }

    /**
     * Both branches compare the same way. Any Observer that is also a FunctionAdapter with an
     * equal delegate counts as equal, whatever its class.
     */
    override fun equals(other: Any?): Boolean {
        return when (type) {
            0 -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return getFunctionDelegate() == other.getFunctionDelegate()
                }
                return false
            }
            else -> {
                if (other is Observer<*> && other is FunctionAdapter) {
                    return getFunctionDelegate() == other.getFunctionDelegate()
                }
                return false
            }
        }
    }

    /**
     * The hash comes from the same delegate that equals compares, so equal observers always hash
     * alike.
     */
    override fun hashCode(): Int {
        return when (type) {
            0 -> getFunctionDelegate().hashCode()
            else -> getFunctionDelegate().hashCode()
        }
    }
}
