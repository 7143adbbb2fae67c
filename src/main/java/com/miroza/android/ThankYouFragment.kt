package com.miroza.android

import transitions.TransitionBuilder
import app.analytics.AnalyticsTracker
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.ui.binding.ValraLixBinding
import viewutils.FragmentViews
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
    /**
     * Stays null without arguments, which is treated the same as false when navigating.
     */
    var popAfterThankYou: Boolean? = null

    var binding: ValraLixBinding? = null

    lateinit var analytics: AnalyticsTracker


    override fun n0(savedInstanceState: Bundle?) {
        super.n0(savedInstanceState)
        f?.let { args ->
            prompt = args.getString("argPrompt")
            // getBoolean yields false when "argPop" is absent, so the default is to go on to the
            // map.
            popAfterThankYou = args.getBoolean("argPop")
        }

        val transitions = TransitionBuilder(H0())
        M0(transitions.inflate(android.R.transition.fade))
        L0(transitions.inflate(android.R.transition.fade))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.fragment_thank_you, container, false)
        val layout = view as LinearLayout
        val thankYouPrompt = ResourceIds.thankYouPrompt
        val promptView = FragmentViews.findView(view, thankYouPrompt) as MaterialTextView?
        if (promptView == null) {
            val resourceName = view.resources.getResourceName(thankYouPrompt)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = ValraLixBinding(layout, layout, promptView, 1)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        T()?.let {
            analytics = AnalyticsTracker(it)
        }

        // Without a prompt argument the layout's own text is kept.
        prompt?.let {
            (binding?.returnedHelmetButton as MaterialTextView?)?.text = it
        }

        (binding?.reportButton as LinearLayout?)?.setOnClickListener {
            navigateAfterThankYou()
        }
    }

    /**
     * Both branches check e0() and that the thank-you screen is still current, so the tap and the
     * timed call cannot navigate twice.
     */
    fun navigateAfterThankYou() {
        if (popAfterThankYou == true) {
            // Pops back to the previous screen instead of moving to the map.
            if (e0()) {
                val currentDest = FragmentViews.navController(this).h()
                if (currentDest?.u == ResourceIds.thankYouFragment) {
                    FragmentViews.navController(this).t()
                }
            }
        } else {
            if (e0()) {
                val currentDest = FragmentViews.navController(this).h()
                if (currentDest?.u == ResourceIds.thankYouFragment) {
                    FragmentViews.navController(this).o(ResourceIds.action_thankYouFragment_to_mapFragment, Bundle(), null)
                }
            }
        }
    }

    override fun z0() {
        R = true
        // Leaves the screen after 3000 ms even with no tap; the destination check stops a second
        // navigation.
        Handler(Looper.getMainLooper()).postDelayed({
            navigateAfterThankYou()
        }, 3000)

        analytics.logScreen(ThankYouFragment::class.java.name)
    }
}
