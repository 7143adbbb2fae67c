/*
 * Delivers a location or trip result to a screen, chosen by kind. Kind 0 passes its string
 * through. Kind 6 asks the training menu's view model to fetch instructions for a received
 * location, and kind 9 resumes a selected trip on the map and logs it. The remaining branch asks
 * the plans screen's view model to fetch plans for a received location. In both location branches,
 * a null location skips the fetch and hands control back to the fragment.
 */
package app.misc

import app.analytics.AnalyticsEvent
import app.payment.ui.FetchPlansSuspend
import training.FetchInstructionsForLocationLambda
import android.location.Location
import com.miroza.android.map.MapFragment
import com.miroza.android.payment.AvailablePlansFragment
import com.miroza.android.training.TrainingMenuFragment
import com.miroza.android.training.model.InstructionLocation
import com.miroza.android.trip.model.Trip

/**
 * Runs one of several single-argument callbacks, selected by [kind], against [target].
 */
class UiCallback(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Each kind expects fixed types for arg and target. A mismatched pair throws
     * ClassCastException. Kinds 1 to 5, 7, 8, 10, 12 and the last branch are aside in
     * UiCallbackLibraryParts; any kind other than 0, 6 and 9 runs the plans screen's branch.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Acts as an identity cast: a null or non-String arg throws.
        0 -> arg as String
        6 -> {
            val location = arg as Location?
            val fragment = target as TrainingMenuFragment
            if (location != null) {
                val latitude = location.latitude
                val longitude = location.longitude
                val viewModel = fragment.viewModel
                // Only the coordinates are copied into the InstructionLocation, so the launched
                // lambda never holds the Location object.
                val instructionLocation = InstructionLocation(latitude, longitude)
                viewModel.launchTask(
                    "INSTRUCTION_LOCATION",
                    FetchInstructionsForLocationLambda(viewModel, instructionLocation, null)
                )
            } else {
                fragment.onLocationUnavailable()
            }
            Unit
        }
        9 -> {
            val trip = arg as Trip
            val fragment = target as MapFragment
            // The trip is resumed by id alone, and the analytics event is logged after the resume
            // request.
            fragment.tripViewModel.resumeTrip(trip.id)
            fragment.analytics.logEvent(AnalyticsEvent.RESUME_TRIP)
            Unit
        }
        else -> {
            val location = arg as Location?
            val fragment = target as AvailablePlansFragment
            if (location != null) {
                val latitude = location.latitude
                val longitude = location.longitude
                val viewModel = fragment.viewModel
                // Latitude and longitude are handed to FetchPlansSuspend as separate values,
                // together with the view model that runs it.
                viewModel.fetchIfAllowed(
                    "PLANS_AVAILABLE",
                    FetchPlansSuspend(viewModel, latitude, longitude)
                )
            } else {
                // Here, unlike the training branch, a missing location starts location updates
                // rather than reporting it unavailable.
                fragment.startLocationUpdates()
            }
            Unit
        }
    }
}
