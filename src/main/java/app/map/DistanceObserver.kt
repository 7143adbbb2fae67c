/*
 * Writes the distance string from an event into the vehicle bottom sheet's distance label; the
 * first time the label is found hidden, it is shown and the sheet's peek height is raised.
 */
package app.map

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.resources.StringResourceIds
import app.viewmodel.Event
import com.miroza.android.map.MapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.roundToInt

class DistanceObserver(private val fragment: MapFragment) : Observer<Event<String>?> {
    override fun onChanged(t: Event<String>?) {
        // Nothing happens if the event is null, its payload is null, or no vehicle bottom sheet is
        // available.
        t?.get<String>("any")?.let { distance ->
            fragment.vehicleBottomSheet.get()?.let { sheet ->
                val binding = sheet.binding
                binding?.vehicleDistanceFromRider?.text =
                    sheet.context.getString(StringResourceIds.map_vehicle_distance, distance)
                // This check limits the peek-height increase to the hidden-to-visible change, so
                // later distance updates only replace the text and the sheet does not keep
                // growing.
                if (binding?.vehicleDistanceFromRider?.isVisible != true) {
                    binding?.vehicleDistanceFromRider?.visibility = View.VISIBLE
                    // Example: at density 2.75, 40dp is 110px, so a peek height of 300 becomes
                    // 410.
                    val behavior = BottomSheetBehavior.from(sheet)
                    // Raise the peek height by 40dp.
                    behavior.peekHeight =
                        (40 * sheet.context.resources.displayMetrics.density).roundToInt() + behavior.peekHeight
                }
            }
        }
    }
}
