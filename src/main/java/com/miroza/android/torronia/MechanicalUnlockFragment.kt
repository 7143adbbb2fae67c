/*
 * Shows the prompt to open the bike's mechanical lock for the trip passed in the arguments, and
 * hands its two buttons to shared click listeners. The trip is read once in onCreate. The binding
 * exists only between onCreateView and onDestroyView, so every view access goes through a null
 * check. Retrying from the help flow shows the prompt again.
 */
package com.miroza.android.torronia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater
import app.analytics.AnalyticsTracker
import app.ride.ui.FragmentClickListener
import app.ride.ui.MultiClickListener
import app.torronia.UnlockHelpListener
import com.miroza.android.R
import com.miroza.android.databinding.FragmentMechanicalUnlockBinding
import com.miroza.android.trip.model.Trip

/**
 * Unlocking the mechanical lock of the bike of "argTrip": the rider opens it and confirms, which
 * goes on to the helmet when the bike has one, or to the map. Help offers retrying or giving up.
 */
class MechanicalUnlockFragment : Fragment(), UnlockHelpListener {

    var binding: FragmentMechanicalUnlockBinding? = null
    lateinit var analytics: AnalyticsTracker
    var trip: Trip? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the argument is missing, and the prompt then uses its generic text.
        @Suppress("DEPRECATION")
        trip = arguments?.getParcelable("argTrip")
        val transitionInflater = TransitionInflater.from(requireContext())
        enterTransition = transitionInflater.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionInflater.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMechanicalUnlockBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before the first onResume, which logs with it; reading the lateinit earlier would
        // throw.
        analytics = AnalyticsTracker(requireContext())
        showUnlockPrompt()
        binding?.confirmUnlockButton?.setOnClickListener(MultiClickListener(this, 8))
        binding?.needHelpButton?.setOnClickListener(FragmentClickListener(8, this))
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(MechanicalUnlockFragment::class.java.name)
    }

    override fun onDestroyView() {
        // Cleared so the destroyed view is not held while the fragment stays in the back stack.
        binding = null
        super.onDestroyView()
    }

    /** Names the bike to open when its registration is known. */
    private fun showUnlockPrompt() {
        val registration = trip?.vehicle?.registration
        // A missing or blank registration gives the unformatted prompt; otherwise the same string
        // resource is formatted with the registration.
        binding?.unlockPrompt?.text = if (registration.isNullOrBlank()) {
            getString(R.string.mechanical_unlock_prompt)
        } else {
            getString(R.string.mechanical_unlock_prompt, registration)
        }
    }

    override fun onRetryClicked() {
        showUnlockPrompt()
    }

    /**
     * Dismissing help leaves the screen as it is.
     */
    override fun onDismissed() {
    }
}
