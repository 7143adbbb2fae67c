package app.ui.textfield

import android.content.Intent
import android.net.Uri
import com.miroza.android.R
import com.miroza.android.map.MapFragment
import app.parking.ParkingArea2

/**
 * action picks the branch and fixes the types that first, second and p1 must have. A mismatch
 * fails with ClassCastException.
 */
class MultiActionLambda(
    val action: Int, val first: Any?, val second: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (action) {
            3 -> {
                val fragment = first as MapFragment
                // Fails early when the navigation has not been injected yet.
                fragment.mapFragmentNavigation
                val parkingArea = second as ParkingArea2
                val position = parkingArea.position
                val label = parkingArea.label
                // latitude, longitude and label are the format arguments of the directions string
                // resource.
                val uri = Uri.parse(
                    fragment.getString(
                        R.string.all_directions_intent,
                        position.latitude.toString(),
                        position.longitude.toString(),
                        label
                    )
                )
                // If no activity handles the VIEW intent, startActivity throws and the directions
                // are not tracked.
                fragment.startActivity(Intent("android.intent.action.VIEW", uri))
                fragment.analytics.trackDirections(parkingArea.id)
                return Unit
            }
        }
        return null
    }
}
