/*
 * Runs one of three click actions, chosen by kind; target and data are untyped and cast on each
 * click, so they must match the kind they were built with, or the click throws. Kind 0 passes the
 * trips from a list of pairs to a list callback, and kind 1 passes a vehicle to a vehicle
 * callback. Any other kind forwards an app-update sheet's action to the sheet's parent fragment.
 */
package app.trip

import android.view.View
import com.miroza.android.map.AppUpdateSheet
import com.miroza.android.map.model.Vehicle
import com.miroza.android.support.model.AppUpdateDisplay
import com.miroza.android.trip.model.Trip

class ActionClickListener(
    private val kind: Int,
    private val target: Any?,
    private val data: Any?
) : View.OnClickListener {

    /**
     * Builds a kind 1 listener, with the callback as target and the vehicle as data.
     */
    constructor(
        updateAnalytics: (Vehicle) -> Unit,
        target: Vehicle
    ) : this(1, updateAnalytics, target)

    override fun onClick(v: View) {

        when (kind) {
            0 -> {

                // hands the trips of the (trip, vehicle) pairs to the callback
                val trips = (data as ArrayList<*>).map {
                    (it as Pair<*, *>).first as Trip
                }
                (target as (List<Trip>) -> Unit)(trips)

            }

            1 -> {

                (target as (Vehicle) -> Unit)(data as Vehicle)

            }

            else -> {

                target as AppUpdateSheet
                data as AppUpdateDisplay
                // Action 1 requests the update and 2 the dismissal; other actions, or a parent
                // that doesn't implement the listener, do nothing.
                when (data.action) {
                    1 -> {
                        target.parentFragment?.run {
                            (this as? AppUpdateSheet.AppUpdateListener)?.onUpdateRequested()
                        }
                    }
                    2 -> {
                        target.parentFragment?.run {
                            (this as? AppUpdateSheet.AppUpdateListener)?.onDismissRequested()
                        }
                    }
                    else -> {}
                }

            }

        }
    }

}
