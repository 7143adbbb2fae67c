/*
 * Shows a screen of buttons, each of which opens a web page taken from a string resource in a
 * custom tab, and logs the screen to analytics while it is visible. The fragment lifecycle sets
 * the order. onCreate sets the slide transitions, onCreateView inflates the layout and keeps its
 * binding, onViewCreated creates the tracker and wires every button, and onResume logs the screen.
 * The later callbacks depend on the binding and the tracker that the earlier ones set.
 */
package com.miroza.android.settings

import androidx.transition.TransitionInflater
import app.analytics.AnalyticsTracker
import com.miroza.android.databinding.FragmentCreditsBinding as CreditsBinding
import links.LinkOpener
import com.miroza.android.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

// Fragment showing several links to projects that the app uses.
class CreditsFragment : Fragment() {

    /**
     * Set in onCreateView. While it is null, the null-safe calls in onViewCreated attach no
     * listeners.
     */
    private var binding: CreditsBinding? = null

    /**
     * Assigned in onViewCreated only when a context is available. onResume reads it, so reaching
     * onResume before that assignment throws.
     */
    private lateinit var analytics: AnalyticsTracker
    private val linkOpener = LinkOpener()

    override fun onViewCreated(view: View, state: Bundle?) {
        context?.let { analytics = AnalyticsTracker(it) }

        binding?.androidxButton?.setOnClickListener {
            showMessageFromResource(R.string.credits_androidx_url)
        }

        binding?.aucklandSelneZoButton?.setOnClickListener {
            showMessageFromResource(R.string.credits_auckland_cycle_lanes)
        }

        binding?.firebaseButton?.setOnClickListener {
            showMessageFromResource(R.string.credits_firebase_url)
        }

        binding?.glideButton?.setOnClickListener {
            showMessageFromResource(R.string.credits_glide_url)
        }

        binding?.googleMapsButton?.setOnClickListener {
            showMessageFromResource(R.string.credits_google_maps_url)
        }

        binding?.jacksonButton?.setOnClickListener {
            showMessageFromResource(R.string.credits_jackson_url)
        }

        binding?.libphonenumberButton?.setOnClickListener {
            showMessageFromResource(R.string.credits_libphonenumber_url)
        }

        binding?.retrofitButton?.setOnClickListener {
            showMessageFromResource(R.string.credits_retrofit_url)
        }

        binding?.stripeButton?.setOnClickListener {
            showMessageFromResource(R.string.credits_stripe_url)
        }

        binding?.tensorFlowButton?.setOnClickListener {
            showMessageFromResource(R.string.credits_tensorflow_url)
        }
    }

    /**
     * Resolves the resource id to its URL text and passes it, with this fragment, to the opener,
     * so the buttons differ only in the id they pass.
     */
    fun showMessageFromResource(resId: Int) {
        linkOpener.openCustomTab(this, getString(resId))
    }

    // The methods below set up the fragment and its transitions to/from this screen.

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val requireContext = requireContext()
        val transitions = TransitionInflater.from(requireContext)
        enterTransition = transitions.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitions.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_credits, container, false)
        binding = CreditsBinding.bind(rootView)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(CreditsFragment::class.java.name)
    }

}
