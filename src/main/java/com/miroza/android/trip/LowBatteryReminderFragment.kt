/*
 * Shows a low-battery reminder with two buttons and a message, naming the vehicle when a
 * registration is given. The registration is read from the arguments in onCreate, the three
 * required views are checked and wrapped in a RecyclerContentBinding in onCreateView, and
 * onViewCreated then attaches the click handlers and fills in the title text.
 */
package com.miroza.android.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater
import app.ride.ui.FragmentClickListener
import app.ride.ui.ViewClickHandler
import app.ui.binding.RecyclerContentBinding
import androidx.viewbinding.ViewBindings
import com.miroza.android.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class LowBatteryReminderFragment : Fragment() {

    /**
     * Null until onCreateView succeeds; the binding?.let blocks in onViewCreated rely on it being
     * set by then.
     */
    private var binding: RecyclerContentBinding? = null
    private var vehicleRegistration: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key leave vehicleRegistration null, which keeps the
        // default title.
        arguments?.let { bundle ->
            vehicleRegistration = bundle.getString("argVehicleRegistration")
        }
        val transitionInflater = TransitionInflater.from(requireContext())
        enterTransition = transitionInflater.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionInflater.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_low_battery_reminder, container, false)
        // Each lookup updates missingId first, so the thrown message names whichever of the three
        // views was absent first.
        var missingId = R.id.addTripButton
        val addTripButton = ViewBindings.findChildViewById<View>(view, missingId) as MaterialButton?
        if (addTripButton != null) {
            missingId = R.id.endTripsButton
            val endTripsButton = ViewBindings.findChildViewById<View>(view, missingId) as MaterialButton?
            if (endTripsButton != null) {
                missingId = R.id.messagePrompt
                val messagePrompt = ViewBindings.findChildViewById<View>(view, missingId) as MaterialTextView?
                if (messagePrompt != null) {
                    val layout = view as ConstraintLayout
                    binding = RecyclerContentBinding(layout, addTripButton, endTripsButton, messagePrompt, 0)
                    return layout
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both handlers receive this fragment together with a fixed integer.
        binding?.let { bind ->
            (bind.progressIndicator as MaterialButton).setOnClickListener(FragmentClickListener(2, this))
        }
        binding?.let { bind ->
            (bind.listView as MaterialButton).setOnClickListener(ViewClickHandler(this, 6))
        }
        // Only a non-null, non-blank registration replaces the title; for null, "" or "  " the
        // layout's own text stays.
        vehicleRegistration.let { registration ->
            if (registration != null) {
                if (!registration.isBlank()) {
                    // The registration fills the format argument of low_battery_reminder_specific.
                    binding?.let { bind ->
                        (bind.titleText as MaterialTextView).setText(getString(R.string.low_battery_reminder_specific, vehicleRegistration))
                    }
                }
            }
        }
    }
}
