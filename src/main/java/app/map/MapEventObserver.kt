/*
 * Sends map events to a receiver chosen by an integer selector. Case 0 draws vehicle markers and
 * frames them. Case 1 handles connectivity: it either shows the offline sheet or schedules that
 * sheet's check and resets the trip and reservation view models. Any other value passes the whole
 * event to a function receiver. Each branch casts the receiver unchecked, so a receiver that does
 * not match its selector throws ClassCastException.
 */
package app.map

import androidx.lifecycle.Observer
import app.viewmodel.Event
import com.miroza.android.map.MapFragment
import mapgeo.LatLng as GeoPoint
import mapgeo.LatLngBounds as Bounds

class MapEventObserver( private val receiver: Any, private val arity: Int ) : Observer<Event<*>?> {
    override fun onChanged(t: Event<*>?) {
        when (arity) {
            // The payload is read as a list of points, and nothing is drawn when the event or
            // payload is null.
            0 -> (receiver as MapFragment).let { fragment ->
                fragment.context?.let { context ->
                    (t?.get("any") as List<GeoPoint>?)
                        ?.let {
                        fragment.mapDisplay.showVehicles(context, it)
                        // The route is only framed when Bounds.fromLatLngs returns non-null bounds for the
                        // vehicles.
                        Bounds.fromLatLngs(it)?.let { bounds -> fragment.mapDisplay.showRoute(bounds.pad()) } } }
            }
            // When back online, an offline sheet that is already showing is asked to schedule its
            // check instead of being dismissed here.
            1 -> (receiver as MapFragment).let { fragment ->
                (t?.get("any") as Boolean?)?.let { online ->
                    if (online) {
                        val fragmentTag =
                            OfflineBottomSheet::class.java.name
                        (fragment.childFragmentManager.findFragmentByTag(fragmentTag) as? OfflineBottomSheet)?.let { noConnectionSheet -> noConnectionSheet.scheduleOfflineCheck() }
                        fragment.activeTripsViewModel.reset()
                        fragment.reservationViewModel.reset()
                    } else {
                        val fragmentTag = OfflineBottomSheet::class.java.name
                        // The tag lookup keeps repeated offline events from stacking a second
                        // offline sheet.
                        if (fragment.childFragmentManager.findFragmentByTag(fragmentTag) == null) {
                            OfflineBottomSheet().show(fragment.childFragmentManager, fragmentTag)
                        }
                    }
                }
            }
            else -> (receiver as (Event<*>?) -> Unit).invoke(t)
        }
    }
}
