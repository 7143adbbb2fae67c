/*
 * Shows a thank-you screen after a ride starts and moves on to the next unlock step. onCreateView
 * binds the layout, onViewCreated attaches the click handlers and hands a callback to
 * ActivityUtils, and each resume posts a task two seconds later. TripLoadedCallback, when invoked,
 * stores trip and sets the texts. navigateToNextStep reads trip to choose among mechanical unlock,
 * helmet unlock, wired helmet unlock or the map, and only navigates while this screen is still the
 * current destination.
 */
package com.miroza.android.trip

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.navigation.NavDestination
import androidx.transition.TransitionInflater
import app.analytics.AnalyticsTracker
import app.ride.ui.ClickDispatcher
import app.ride.ui.FragmentCallback
import app.ride.ui.FragmentClickHandler
import app.runtime.RideStartedTask
import app.trip.RideStartedToHelmetUnlockDirections
import app.trip.RideStartedToMechanicalUnlockDirections
import app.trip.RideStartedToWiredHelmetUnlockDirections
import app.ui.binding.RideStartedBinding
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.miroza.android.R
import tool.ActivityUtils
import com.miroza.android.trip.model.Trip
import com.google.android.material.textview.MaterialTextView

class RideStartedFragment : Fragment() {

    var binding: RideStartedBinding? = null
    lateinit var analytics: AnalyticsTracker
    /**
     * Null until a trip is loaded; navigateToNextStep then falls through to the map branch,
     * because every check fails on null.
     */
    var trip: Trip? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transitionInflater = TransitionInflater.from(requireContext())
        enterTransition = transitionInflater.inflateTransition(android.R.transition.fade)
        exitTransition = transitionInflater.inflateTransition(android.R.transition.fade)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ride_started, container, false)
        // missingId tracks the last id looked up, so the exception names the first missing view.
        var missingId = R.id.nextButton
        val nextButton = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatButton?
        if (nextButton != null) {
            val layout = view as LinearLayout
            missingId = R.id.thankYouPrompt
            val thankYouPrompt = ViewBindings.findChildViewById<View>(view, missingId) as MaterialTextView?
            if (thankYouPrompt != null) {
                // layout fills both the root and a second view slot of the binding.
                binding = RideStartedBinding(layout, nextButton, layout, thankYouPrompt)
                return layout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be set before onResume and before TripLoadedCallback runs, since both read it.
        context?.let { context ->
            analytics = AnalyticsTracker(context)
        }
        binding?.let { binding ->
            binding.nextButton.setOnClickListener(ClickDispatcher(4, this))
        }
        binding?.let { binding ->
            binding.container?.setOnClickListener(FragmentClickHandler(2, this))
        }
        ActivityUtils.withActivity(activity, FragmentCallback(this, 3))
    }

    override fun onResume() {
        super.onResume()
        // Posted on the main thread 2000 ms after each resume, so returning to this screen posts
        // another one.
        Handler(Looper.getMainLooper()).postDelayed(RideStartedTask(this, 5), 2000L)
        analytics.logScreen(RideStartedFragment::class.java.name)
    }

    /** A tap anywhere on the screen moves on at once. */
    fun handleRideStarted() {
        navigateToNextStep()
    }

    fun navigateToNextStep() {
        val trip: Trip? = this.trip
        // A BIKE goes to mechanical unlock regardless of any helmet data.
        if ("BIKE" == trip?.vehicle?.type) {
            // findNavController needs the fragment attached, and the destination check makes
            // repeat calls do nothing once navigation has left rideStartedFragment; the other
            // branches use the same guard.
            if (isAdded) {
                val dest: NavDestination? = NavHostFragment.findNavController(this).currentDestination
                if (dest?.id == R.id.rideStartedFragment) {
                    // trip is non-null here because the type check above matched.
                    NavHostFragment.findNavController(this).navigate(RideStartedToMechanicalUnlockDirections(trip!!))
                }
            }
        } else {
            // For other types, the valraLix data picks the branch: hasHelmet true with both
            // macAddress and password goes to helmet unlock with them, while hasHelmet true with
            // either one missing but connectionType "wired" goes to wired helmet unlock.
            val macAddress: String? = trip?.vehicle?.valraLix?.macAddress
            val password: String? = trip?.vehicle?.valraLix?.password
            val hasHelmet: Boolean? = trip?.vehicle?.valraLix?.hasHelmet
            if (hasHelmet == true && macAddress != null && password != null) {
                if (isAdded) {
                    val dest: NavDestination? = NavHostFragment.findNavController(this).currentDestination
                    if (dest?.id == R.id.rideStartedFragment) {
                        NavHostFragment.findNavController(this).navigate(RideStartedToHelmetUnlockDirections(
                            trip!!,
                            macAddress,
                            password))
                    }
                }
            } else if (hasHelmet == true && "wired" == trip?.vehicle?.valraLix?.connectionType) {
                if (isAdded) {
                    val dest: NavDestination? = NavHostFragment.findNavController(this).currentDestination
                    if (dest?.id == R.id.rideStartedFragment) {
                        NavHostFragment.findNavController(this).navigate(RideStartedToWiredHelmetUnlockDirections(trip!!))
                    }
                }
            } else {
                // Everything else, including a null trip or hasHelmet false or null, opens the map
                // with an empty bundle.
                if (isAdded) {
                    val dest: NavDestination? = NavHostFragment.findNavController(this).currentDestination
                    if (dest?.id == R.id.rideStartedFragment) {
                        NavHostFragment.findNavController(this).navigate(R.id.action_rideStartedFragment_to_mapFragment, Bundle(), null)
                    }
                }
            }
        }
    }
}
