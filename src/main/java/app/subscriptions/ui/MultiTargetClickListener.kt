/*
 * Serves as one click listener whose kind picks what a click does. Kind 0 cancels a subscription
 * from the cancel screen, kind 1 calls a vehicle callback, and any other kind calls a parking area
 * callback.
 */
package app.subscriptions.ui

import android.view.View
import com.miroza.android.map.model.Vehicle
import com.miroza.android.subscriptions.CancelSubscriptionFragment
import com.miroza.android.subscriptions.model.UserSubscription
import api.CancelSubscriptionService
import app.analytics.AnalyticsEvent
import app.parking.ParkingArea2

class MultiTargetClickListener(
  val kind: Int,
  val target: Any,
  val argument: Any,
) : View.OnClickListener {
  /**
   * Shortcut for the vehicle case, which always sets kind to 1.
   */
  constructor(function: (vehicle: Vehicle) -> Unit, vehicle: Vehicle)
    : this(1, function, vehicle)

  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val fragment = target as CancelSubscriptionFragment
        val viewModel = fragment.cancelSubscriptionViewModel
        val id = (argument as UserSubscription).id
        viewModel.request("SUBSCRIPTION_CANCEL") {
          viewModel.getService(CancelSubscriptionService::class.java).cancel(id)
        }
        // Logged on every kind-0 click, right after the request call.
        fragment.analytics.logEnumEvent(AnalyticsEvent.SUBSCRIPTION_CANCEL)
        return
      }
      1 -> {
        return (target as ((Vehicle) -> Unit)).invoke(argument as Vehicle)
      }
      else -> {
        (target as ((ParkingArea2) -> Unit)).invoke(argument as ParkingArea2)
      }
    }
  }
}
