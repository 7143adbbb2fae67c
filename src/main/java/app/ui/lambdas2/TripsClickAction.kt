/*
 * Function object for the end button of the active-trips sheet: invoking it ignores the selected
 * list, kind and trips alike and passes the fragment to its navigation's handleClick.
 */
package app.ui.lambdas2

import com.miroza.android.map.MapFragment
import com.miroza.android.trip.model.Trip

/**
 * The active-trips sheet's end button: the ongoing trips go to the screen that ends them.
 */
class TripsClickAction(val kind: Int, val trips: List<Trip>, val fragment: MapFragment) : (List<Trip>) -> Unit {
    override fun invoke(selected: List<Trip>) = fragment.mapFragmentNavigation.handleClick(fragment)
}
