/*
 * On a tap, sends the user from the trip support resolution to the map, acting only while the
 * resolution is the current destination.
 */
package callbacks

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.resources.ResourceIds
import com.miroza.android.report.TripSupportResolutionFragment

/**
 * The done button of a trip support resolution ([kind] 0): back to the map, while the resolution
 * is still the current screen.
 */
class DoneClickListener(val fragment: TripSupportResolutionFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val navController = NavHostFragment.findNavController(fragment)
        // Without this check, a second tap after navigation has left would call an action the new
        // destination lacks, and navigate throws for an unknown action.
        if (navController.currentDestination?.id == ResourceIds.tripSupportResolutionFragment) {
            navController.navigate(ResourceIds.action_tripSupportResolutionFragment_to_mapFragment)
        }
    }
}
