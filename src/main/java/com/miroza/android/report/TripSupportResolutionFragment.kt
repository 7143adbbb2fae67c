/*
 * Shows a title and description passed in as arguments, together with a done button and a
 * more-help button. onCreate copies the arguments into fields, onCreateView inflates the layout
 * and binds its four required views, and onViewCreated writes the texts and attaches the click
 * listeners. This order means the fields are filled before the view reads them. onResume logs a
 * shortened screen identifier to Firebase Analytics and Crashlytics.
 */
package com.miroza.android.report

import callbacks.DoneClickListener
import app.callbacks.FragmentClickListener
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.ui.binding.TripSupportResolutionBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Allows the user to find help resolving their issue.
 */
class TripSupportResolutionFragment : Fragment() {

    /**
     * Filled in onCreateView; it is null before that, hence the safe calls in onViewCreated.
     */
    var binding: TripSupportResolutionBinding? = null

    var title: String? = null
    var description: String? = null
    var ticketId: Int? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val thisArgs = arguments
        if (null != thisArgs) {
            // With non-null arguments, getInt gives 0 for a missing ticket id and getString gives
            // null for a missing title or description.
            ticketId = thisArgs.getInt("argTicketId")
            title = thisArgs.getString("argTitle")
            description = thisArgs.getString("argDescription")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_trip_support_resolution, container, false)

        // Each required view fails fast with its resource name if the layout lacks it.
        val doneButtonView = view.findViewById<MaterialButton>(ResourceIds.doneButton) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.doneButton))
        val moreHelpButtonView = view.findViewById<MaterialButton>(ResourceIds.moreHelpButton) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.moreHelpButton))
        val resolutionTextView = view.findViewById<MaterialTextView>(ResourceIds.resolutionPrompt) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.resolutionPrompt))
        val resolutionTitleView = view.findViewById<MaterialTextView>(ResourceIds.resolutionTitle) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.resolutionTitle))
        // The root cast assumes the layout's top view is a ConstraintLayout and throws
        // ClassCastException otherwise.
        this.binding = TripSupportResolutionBinding(
            view as ConstraintLayout,
            doneButtonView,
            moreHelpButtonView,
            resolutionTextView,
            resolutionTitleView,
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A null title keeps whatever text the layout itself gives the title view; the description
        // below works the same way.
        title?.let {
            binding?.resolutionTitle?.text = it
        }

        description?.let {
            binding?.resolutionPrompt?.text = it
        }

        binding?.doneButton?.setOnClickListener(DoneClickListener(this, 0))

        binding?.moreHelpButton?.setOnClickListener(FragmentClickListener(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // Without a context nothing is logged for this resume.
        context?.let {
            val analytics = FirebaseAnalytics.getInstance(it)
            val crashlytics = FirebaseCrashlytics.getInstance()
            // For example, "com.miroza.android.report.TripSupportResolutionFragment"
            // becomes "S.TripSupportResolutionFragment" and then "S_TripSupportResolutionFragment"
            // (31 characters). This is under the 35-character cap, so take leaves it whole.
            val id = TripSupportResolutionFragment::class.java.name
                .replaceBeforeLast('.', "S")
                .replace('.', '_')
                .take(35)
            // The event carries an empty Bundle, so its name alone identifies the screen.
            analytics.logEvent(id, Bundle())
            // The same id is stored as the "last_screen" user property and as the Crashlytics key,
            // so both tools report the same last screen.
            analytics.setUserProperty("last_screen", id)
            crashlytics.setCustomKey("last_screen", id)
        }
    }

}
