/*
 * Shows the payment-success screen with a cancel button and an unlock button, fading in and out.
 * onCreateView checks that the cancel button, the thank-you prompt and the unlock button exist
 * before binding. onViewCreated then attaches a click listener to each button, each built from
 * this fragment and a numeric code. The screen is logged to analytics on every resume.
 */
package com.miroza.android

import androidx.transition.TransitionInflater
import app.callbacks.FragmentClickListener
import app.ui.actions.DispatchingClickListener
import app.analytics.AnalyticsTracker
import app.resources.LayoutIds
import app.resources.ResourceIds
import com.miroza.android.databinding.FragmentSuccessfulPaymentBinding as SuccessfulPaymentBinding
import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class SuccessfulPaymentFragment : Fragment() {

    var binding: SuccessfulPaymentBinding? = null

    lateinit var analytics: AnalyticsTracker


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transitions = TransitionInflater.from(requireContext())
        exitTransition = transitions.inflateTransition(android.R.transition.fade)
        enterTransition = transitions.inflateTransition(android.R.transition.fade)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.fragment_successful_payment, container, false)
        // viewId tracks the view being looked up, so the error below names the first missing one,
        // for example unlockButton when only that button is absent.
        var viewId = ResourceIds.cancelButton
        val cancelButton = ViewBindings.findChildViewById<View>(view, viewId) as MaterialButton?
        if (cancelButton != null) {
            val layout = view as LinearLayout
            viewId = ResourceIds.thankYouPrompt
            // The prompt is only checked for presence; nothing in this class sets its text.
            if ((ViewBindings.findChildViewById<View>(view, viewId) as MaterialTextView?) != null) {
                viewId = ResourceIds.unlockButton
                val unlockButton = ViewBindings.findChildViewById<View>(view, viewId) as AppCompatButton?
                if (unlockButton != null) {
                    binding = SuccessfulPaymentBinding.bind(layout)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        // The two buttons use different listener classes, each given this fragment and its own
        // code: 3 for cancel and 2 for unlock.
        binding?.cancelButton?.setOnClickListener(DispatchingClickListener(this, 3))

        binding?.unlockButton?.setOnClickListener(FragmentClickListener(this, 2))
    }

    /**
     * Analytics is set in onViewCreated, which runs before onResume.
     */
    override fun onResume() {
        super.onResume()
        analytics.logScreen(SuccessfulPaymentFragment::class.java.name)
    }
}
