/*
 * Shows the vehicle-code entry screen: onCreateView inflates and binds the layout, onViewCreated
 * wires the unlock button and focus listener and builds the analytics tracker, and onResume logs
 * the screen and raises the soft keyboard. The binding and tracker stay null until those callbacks
 * run, so each use goes through a safe call.
 */
package app.ride.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsTracker
import app.resources.LayoutIds
import app.callbacks.ActionClickListener
import com.miroza.android.databinding.FragmentTypeVehicleCodeBinding as VehicleCodeBinding
import app.viewmodel.SilentLocationFinderViewModel
import keyboard.KeyboardHelper

class VehicleCodeFragment : Fragment() {

    /**
     * activityViewModels returns the instance held by the host activity, so other fragments of
     * that activity share its state.
     */
    val viewModel: SilentLocationFinderViewModel by activityViewModels()

    var binding: VehicleCodeBinding? = null
    var analytics: AnalyticsTracker? = null
    val keyboardHelper = KeyboardHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(LayoutIds.fragment_type_vehicle_code, container, false)
        binding = VehicleCodeBinding.bind(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.unlockButton?.setOnClickListener(ActionClickListener(this, 1))
        // No tracker is built when the fragment has no context, and later logging is then skipped.
        context?.let { analytics = AnalyticsTracker(it) }

        // Gaining focus scrolls the view to its bottom; losing focus does nothing.
        binding?.typeNumberInput?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) keyboardHelper.scrollViewToBottom(view)
        }
    }

    override fun onResume() {
        super.onResume()
        analytics?.logScreen(VehicleCodeFragment::class.java.name)
        // Focus goes to typeCode, while the keyboard below is shown for typeNumberInput.
        binding?.typeCode?.requestFocus()

        val ctx = context
        val textInputEditText = binding?.typeNumberInput
        // Without a context the nullable cast yields null instead of throwing, and the keyboard is
        // not shown.
        val keyboard = ctx?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (textInputEditText != null && keyboard != null) {
            keyboard.showSoftInput(textInputEditText, 0)
        }
    }
}
