/*
 * Routes one click to one of four actions picked by the integer kind, with target and argument
 * holding that action's objects untyped. Kind 0 opens the help-reason screen for a ride-history
 * trip, kind 1 asks for an emailed subscription payment receipt, kind 2 asks the trip provider to
 * send a trip receipt, and any other kind calls a vehicle callback. Each branch casts target and
 * argument to the types it expects, so a caller must pair the kind with matching objects or the
 * click throws a ClassCastException.
 */
package app.ride.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.analytics.AnalyticsEvent
import androidx.navigation.fragment.findNavController
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.subscriptions.ui.requestEmailReceipt
import app.subscriptions.ui.SubscriptionPaymentsAdapter
import app.trip.LastEndedTrip
import com.miroza.android.map.model.Vehicle
import com.miroza.android.subscriptions.model.UserSubscriptionPayment
import com.miroza.android.trip.TripReceiptFragment
import com.miroza.android.trip.model.Trip
import kotlin.jvm.functions.Function1

/**
 * Kind 0 expects a TripHistoryAdapter and a LastEndedTrip, kind 1 a SubscriptionPaymentsAdapter
 * and a UserSubscriptionPayment, kind 2 a TripReceiptFragment and a Trip, and any other kind a
 * vehicle callback and a Vehicle.
 */
class ActionClickListener(val kind: Int, val target: Any, val argument: Any) : View.OnClickListener {
    /**
     * Uses kind 3, which falls through to the else branch, so a vehicle callback needs no kind
     * from the caller.
     */
    constructor(onClick: (Vehicle) -> Unit, vehicle: Vehicle) : this(3, onClick, vehicle)
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val adapter = target as TripHistoryAdapter
                // With no listener on the adapter the click does nothing.
                adapter.listener?.let {listener ->
                    val trip = (argument as LastEndedTrip).trip
                    val id = trip.id
                    val fragment = listener.fragment
                    val navController =  fragment.findNavController()

                    // Navigate only while the ride history screen is still the current destination
                    if (navController.currentDestination?.id == ResourceIds.rideHistoryFragment) {
                        val args = Bundle()
                        // Only the trip id is passed, under the key argTripId, not the whole trip.
                        args.putInt("argTripId", id)
                        navController.navigate(
                            ResourceIds.action_rideHistoryFragment_to_rideHelpReasonFragment,
                            args,
                            null
                        )
                    }
                }
            }
            1 -> {
                (target as SubscriptionPaymentsAdapter).fragment?.let {
                    val paymentItem = argument as UserSubscriptionPayment
                    // The toast appears before the request and whether or not fetchIfAllowed goes
                    // on to run it.
                    Toast.makeText(it.requireContext(),
                        StringResourceIds.email_sending, Toast.LENGTH_LONG).show()
                    val viewModel = it.subscriptionPaymentEmailReceiptViewModel
                    // The receipt request is handed to fetchIfAllowed under the SUBSCRIPTION_EMAIL
                    // key, while the analytics event below is logged either way.
                    viewModel.fetchIfAllowed("SUBSCRIPTION_EMAIL") { viewModel.requestEmailReceipt(paymentItem.id) }
                    it.analytics.logEnumEvent(AnalyticsEvent.SUBSCRIPTION_PAYMENT_RECEIPT)
                }
            }
            2 -> {
                (target as TripReceiptFragment).let { fragment ->
                    fragment.analytics.logEnumEvent(AnalyticsEvent.TRIP_RECEIPT_EMAIL)
                    val tripProvider = fragment.tripProviderLazy.value
                    val tripItem = argument as Trip
                    // The receipt is requested with the trip id in its string form.
                    tripProvider.events.sendTripReceipt(tripItem.id.toString())
                }
            }
            else -> {
                (target as Function1<Vehicle, Unit>).invoke(argument as Vehicle)
            }
        }
    }
}
