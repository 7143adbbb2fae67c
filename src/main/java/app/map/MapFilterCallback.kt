/*
 * Routes LiveData updates for a MapFragment by kind. Kind 0 passes an event to the fragment's
 * local message display. Any other kind reads the value as a vehicle filter string and tints the
 * bike and scooter filter buttons to match. Equality and hashing go through a function reference,
 * so callbacks with the same fragment and kind compare equal.
 */
package app.map

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.resources.ColorIds
import app.viewmodel.Event
import com.miroza.android.map.MapFragment
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

class MapFilterCallback(val fragment: MapFragment, val kind: Int) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> onLocalNotification(value as Event<*>?)
            else -> onFilter(value as String?)
        }
    }

    /**
     * The selected type's button gets colorPrimaryPale and the other gets colorSecondary. For
     * example, "BIKE" makes the bike button pale and the scooter button secondary. Null or any
     * other string resets both buttons to colorSecondary.
     */
    private fun onFilter(filter: String?) {
        when(filter) {
            "BIKE" -> {
                // requireContext throws if the fragment is not attached, so this must only run
                // while the fragment is attached.
                fragment.binding?.bikeFilter?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), ColorIds.colorPrimaryPale))
                fragment.binding?.scooterFilter?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), ColorIds.colorSecondary))
            }
            "SCOOTER" -> {
                fragment.binding?.bikeFilter?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), ColorIds.colorSecondary))
                fragment.binding?.scooterFilter?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), ColorIds.colorPrimaryPale))
            }
            else -> {
                fragment.binding?.bikeFilter?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), ColorIds.colorSecondary))
                fragment.binding?.scooterFilter?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), ColorIds.colorSecondary))
            }
        }
    }

    private fun onLocalNotification(event: Event<*>?) {
        fragment.showLocalMessage(event)
    }

    /**
     * Names the fragment method that matches each kind; equals and hashCode rely on it, so it must
     * stay in step with onChanged.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> FunctionReferenceImpl(1, fragment, MapFragment::class.java, "onLocalNotification",
            "onLocalNotification(Lcom/miroza/android/tool/Event;)V", 0)
        else -> FunctionReferenceImpl(1, fragment, MapFragment::class.java, "onFilter", "onFilter(Ljava/lang/String;)V", 0)
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
