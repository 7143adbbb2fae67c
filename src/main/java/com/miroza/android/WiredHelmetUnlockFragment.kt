/*
 * Screen where a rider unlocks a wired helmet for the trip passed in its arguments. onCreate reads
 * the trip and sets the slide and explode transitions, onCreateView inflates the binding, and
 * onViewCreated wires the unlock, selfie and skip buttons. onViewCreated also attaches the three
 * handler classes to the view model's LiveData. Those handlers reach back into this fragment's
 * public binding, trip, analytics, valraLixViewModel and navigateToMap. With no trip, the screen
 * leaves for the map at once.
 */
package com.miroza.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsTracker
import androidx.navigation.fragment.NavHostFragment
import androidx.transition.TransitionInflater
import app.trip.ValraLixStore
import app.ui.binding.HelmetUnlockBinding
import app.ui3.UnlockWiredHelmetViewModel
import tool.withLifecycle
import com.miroza.android.trip.model.Trip

class WiredHelmetUnlockFragment : Fragment() {

    var binding: HelmetUnlockBinding? = null
    /**
     * Set only in onViewCreated when a context exists; onResume and the handlers read it, and an
     * unset value throws UninitializedPropertyAccessException.
     */
    lateinit var analytics: AnalyticsTracker
    var trip: Trip? = null
    /**
     * Both view models are activity-scoped, so their state is shared with other fragments of the
     * same activity and outlives this one.
     */
    private val unlockViewModel by activityViewModels<UnlockWiredHelmetViewModel>()
    val valraLixViewModel by activityViewModels<ValraLixStore>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        // listeners
        binding?.unlockButton?.setOnClickListener {
            // The result arrives through the LiveData observed below, not as a return value.
            unlockViewModel.unlock(trip)
        }

        binding?.selfieButton?.setOnClickListener {
            // navigate to camera fragment
            val destination = WiredHelmetUnlockFragmentDirections.actionWiredHelmetUnlockFragmentToHelmetCameraFragment(trip)
            // Navigation errors are swallowed, so a rejected or repeated tap simply does nothing.
            try {
                NavHostFragment.findNavController(this).navigate(destination)
            } catch (ignore: IllegalArgumentException) { }
            catch (ignore: IllegalStateException) { }
        }

        binding?.skipButton?.setOnClickListener {
            navigateToMap()
        }

        // Tying observers to viewLifecycleOwner stops them when the view is destroyed and avoids
        // stacking duplicates when it is recreated.
        withLifecycle(viewLifecycleOwner) {
            unlockViewModel.errorLiveData.observe(
                viewLifecycleOwner,
                FunctionObserver(NetworkErrorHandler(this@WiredHelmetUnlockFragment))
            )
            unlockViewModel.unlockResponseLiveData.observe(
                viewLifecycleOwner,
                ValraLixObserver(this@WiredHelmetUnlockFragment)
            )
            unlockViewModel.unlockErrorLiveData.observe(
                viewLifecycleOwner,
                UnlockErrorHandler(this@WiredHelmetUnlockFragment)
            )
        }

        // Runs after registration, because a missing argTrip leaves nothing to unlock.
        if (trip == null) {
            navigateToMap()
        }
    }

    fun navigateToMap() {
        // return to map
        if (isAdded) {
            val navController = NavHostFragment.findNavController(this)
            // NavController throws IllegalArgumentException for an action unknown at the current
            // destination, so navigation happens only from this screen.
            if (navController.currentDestination?.id == R.id.wiredHelmetUnlockFragment) {
                val directions =
                    WiredHelmetUnlockFragmentDirections.actionWiredHelmetUnlockFragmentToMapFragment()
                navController.navigate(directions)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing arguments leave trip null, which onViewCreated answers by going to the map.
            trip = it.getParcelable("argTrip")
        }

        val transitionBuilder = TransitionInflater.from(requireContext())
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.explode)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must be set here, because onViewCreated silently skips all button wiring while binding
        // is null.
        binding = HelmetUnlockBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Logs the fully qualified class name on every resume.
        analytics.logScreen(this::class.java.name)
    }
}
