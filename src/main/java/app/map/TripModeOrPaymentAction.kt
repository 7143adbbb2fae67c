@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.map

import android.widget.Toast
import app.analytics.AnalyticsEvent
import app.resources.StringResourceIds
import app.trip.updateVehicleMode
import com.miroza.android.map.MapFragment
import com.miroza.android.trip.model.Trip
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import network.fetch.FetchingManager

// Several two-argument callbacks share this class; kind selects the body.
class TripModeOrPaymentAction(val target: Any, val kind: Int) : (Any?, Any?) -> Unit {
    /**
     * Each cast assumes the caller built this object with the kind that matches its arguments; a
     * mismatch throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val fetchingManager = p2 as FetchingManager
                val fragment = target as MapFragment
                // All three observers are tied to the view lifecycle, so they stop when the view
                // is destroyed and are added again with a new view.
                // Not compiled: FetchedObserver, StateObserver, FetchingManager.fetched and the
                // fragment's homeViewModel.tripState exist nowhere, and nothing builds this with kind 0.
                // fetchingManager.fetching.observe(fragment.viewLifecycleOwner, FetchingObserver(fragment, 1))
                // fetchingManager.fetched.observe(fragment.viewLifecycleOwner, FetchedObserver(fragment))
                // fragment.homeViewModel.tripState.liveData.observe(fragment.viewLifecycleOwner, StateObserver(fragment))
            }
            1 -> {
                val trip = p1 as Trip
                val beginnerMode = p2 as Boolean
                val fragment = target as MapFragment
                if (beginnerMode) {
                    val viewModel = fragment.tripModeViewModel
                    val id = trip.id
                    // The job key carries the mode, so a beginner request and a normal request are
                    // separate keys and one does not replace the other.
                    viewModel.fetchIfAllowed("TRIP_MODE_" + "beginner") { viewModel.updateVehicleMode(id, "beginner") }
                    // Logged and toasted as soon as the job starts, not after the mode change
                    // completes.
                    fragment.analytics.logEvent(AnalyticsEvent.ENABLED_BEGINNER_MODE)
                    Toast.makeText(fragment.requireContext(), StringResourceIds.trip_beginner_mode_enabled, Toast.LENGTH_SHORT).show()
                } else {
                    val viewModel = fragment.tripModeViewModel
                    val id = trip.id
                    viewModel.fetchIfAllowed("TRIP_MODE_" + "normal") { viewModel.updateVehicleMode(id, "normal") }
                    fragment.analytics.logEvent(AnalyticsEvent.DISABLED_BEGINNER_MODE)
                    Toast.makeText(fragment.requireContext(), StringResourceIds.trip_beginner_mode_disabled, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // The selection may be null; it is passed on unchanged in both branches.
                val selection = p1 as PaymentSelection?
                val selected = p2 as Boolean
                val handler = target as BaseSheetViewModel
                if (selected) {
                    handler.handlePaymentMethodSelected(selection)
                } else {
                    handler.updateSelection(selection)
                }
            }
        }
    }
}
