/*
 * Shows a thank-you message and then leaves the screen. Depending on the argPop argument, it
 * either pops itself off the back stack or navigates to the map screen. A tap on the root view, or
 * a 3000 ms timer posted on each resume, calls navigateAfterThankYou. That method acts only while
 * the fragment is added and the thank-you destination is current.
 */
package com.miroza.android

import androidx.transition.TransitionInflater
import app.analytics.AnalyticsTracker
import app.resources.LayoutIds
import app.resources.ResourceIds
import com.miroza.android.databinding.FragmentThankYouBinding
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment

class ThankYouFragment : Fragment() {

    var prompt: String? = null
    var popAfterThankYou: Boolean? = null

    var binding: FragmentThankYouBinding? = null

    lateinit var analytics: AnalyticsTracker


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            prompt = args.getString("argPrompt")
            // getBoolean returns false for a missing key, so arguments without argPop lead to the
            // map. With no arguments at all the field stays null, which also leads to the map.
            popAfterThankYou = args.getBoolean("argPop")
        }

        val transitions = TransitionInflater.from(requireContext())
        enterTransition = transitions.inflateTransition(android.R.transition.fade)
        exitTransition = transitions.inflateTransition(android.R.transition.fade)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.fragment_thank_you, container, false)
        val layout = view as LinearLayout
        val thankYouPrompt = ResourceIds.thankYouPrompt
        // The prompt view is the only child checked; if it is missing, the code throws with its
        // resource name.
        val promptView = ViewBindings.findChildViewById<MaterialTextView>(view, thankYouPrompt)
        if (promptView == null) {
            val resourceName = view.resources.getResourceName(thankYouPrompt)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = FragmentThankYouBinding.bind(layout)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        // Without a prompt argument, the layout's own text stays.
        prompt?.let {
            binding?.thankYouPrompt?.text = it
        }

        binding?.root?.setOnClickListener {
            navigateAfterThankYou()
        }
    }

    /**
     * Both branches check isAdded and that the thank-you screen is still current, so the tap and the
     * timed call cannot navigate twice.
     */
    fun navigateAfterThankYou() {
        // The field is nullable, so it is compared with == true; both null and false take the
        // navigate branch.
        if (popAfterThankYou == true) {
            if (isAdded) {
                val currentDest = NavHostFragment.findNavController(this).currentDestination
                if (currentDest?.id == ResourceIds.thankYouFragment) {
                    NavHostFragment.findNavController(this).popBackStack()
                }
            }
        } else {
            if (isAdded) {
                val currentDest = NavHostFragment.findNavController(this).currentDestination
                if (currentDest?.id == ResourceIds.thankYouFragment) {
                    // This uses the declared action to the map with an empty Bundle and no
                    // NavOptions.
                    NavHostFragment.findNavController(this).navigate(ResourceIds.action_thankYouFragment_to_mapFragment, Bundle(), null)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A new callback is posted on every resume, so each return to this screen schedules
        // another 3000 ms call.
        Handler(Looper.getMainLooper()).postDelayed({
            navigateAfterThankYou()
        }, 3000)

        analytics.logScreen(ThankYouFragment::class.java.name)
    }
}
