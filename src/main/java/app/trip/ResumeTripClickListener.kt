/*
 * On click, if callbacks exist, hides the pause and resume buttons, shows the progress indicator
 * and hands this trip to the resume callback; with null callbacks the click is ignored.
 */
package app.trip

import android.view.View
import com.miroza.android.trip.model.Trip

class ResumeTripClickListener(
    private val callbacks: TripCallbacks?,
    private val vh: TripViewHolder,
    private val trip: Trip
) : View.OnClickListener {

    override fun onClick(view: View) {
        callbacks?.let {
            vh.resumeTripButton.visibility = View.GONE
            vh.pauseTripButton.visibility = View.GONE
            vh.pauseTripProgress.visibility = View.VISIBLE

            it.onResumeTrip.invoke(trip)
        }
    }

}
