package com.miroza.android

import transitions.TransitionBuilder
import app.callbacks.FragmentClickListener
import app.ui.actions.DispatchingClickListener
import app.analytics.AnalyticsTracker
import app.resources.LayoutIds
import app.resources.ResourceIds
import databinding.SuccessfulPaymentBinding
import viewutils.FragmentViews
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


    override fun n0(savedInstanceState: Bundle?) {
        super.n0(savedInstanceState)

        val transitions = TransitionBuilder(H0())
        M0(transitions.inflate(android.R.transition.fade))
        L0(transitions.inflate(android.R.transition.fade))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.fragment_successful_payment, container, false)
        // viewId tracks the view currently being looked up so the error names the first missing
        // one.
        var viewId = ResourceIds.cancelButton
        val cancelButton = FragmentViews.findView(view, viewId) as MaterialButton?
        if (cancelButton != null) {
            val layout = view as LinearLayout
            viewId = ResourceIds.thankYouPrompt
            // The thank-you prompt is required to exist but is not kept in the binding.
            if ((FragmentViews.findView(view, viewId) as MaterialTextView?) != null) {
                viewId = ResourceIds.unlockButton
                val unlockButton = FragmentViews.findView(view, viewId) as AppCompatButton?
                if (unlockButton != null) {
                    binding = SuccessfulPaymentBinding(layout, cancelButton, unlockButton)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        T()?.let {
            analytics = AnalyticsTracker(it)
        }

        // Each button gets a listener bound to this fragment with a distinct action code, 3 for
        // cancel and 2 for unlock.
        binding?.cancelButton?.setOnClickListener(DispatchingClickListener(this, 3))

        binding?.unlockButton?.setOnClickListener(FragmentClickListener(this, 2))
    }

    override fun z0() {
        R = true
        analytics.logScreen(SuccessfulPaymentFragment::class.java.name)
    }
}
