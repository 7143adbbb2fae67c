/*
 * Each tap logs the receipt event before asking the beacon view model's events to send the
 * receipt, passing the selected trip id as text; kind does not change the behaviour.
 */
package listeners

import android.view.View
import app.analytics.AnalyticsEvent
import com.miroza.android.ride.RideReviewFragment

/**
 * The receipt button of the ride review ([kind] 1): emails the receipt of the selected ended trip.
 */
class ReceiptClickListener(val fragment: RideReviewFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.analytics.logEnumEvent(AnalyticsEvent.TRIP_RECEIPT_EMAIL)
        fragment.beaconViewModel.events.sendTripReceipt(fragment.selectedTripId.toString())
    }
}
