/*
 * Shows a result panel whose message and buttons depend on a result code passed in the fragment
 * arguments. onCreate reads the code, onCreateView inflates the layout and stores a binding over
 * three required child views, and onViewCreated then picks one of two messages and wires the
 * buttons through that binding. Each time the fragment resumes, it logs an analytics event named
 * after the screen and records that name as the last screen.
 */
package com.miroza.android.login.fragments

import app.callbacks.FragmentClickListener2
import app.callbacks.ReportClickListener
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.ui.binding.ConstrainedPanelBinding
import androidx.viewbinding.ViewBindings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class LoginResultFragment : Fragment() {
    /**
     * Stays null when there are no arguments or the key is absent; null then takes the non-blocked
     * branch in onViewCreated.
     */
    private var result: String? = null
    private var binding: ConstrainedPanelBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            result = it.getString(ARG_RESULT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(LayoutIds.fragment_login_result, container, false)
        // Holds the id looked up most recently, so the exception below names the first required
        // view that was not found.
        var missingId = ResourceIds.callFlamingoButton
        val callFlamingoButton = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
        if (callFlamingoButton != null) {
            missingId = ResourceIds.doneButton
            val doneButton = ViewBindings.findChildViewById<View>(view, missingId) as MaterialButton?
            if (doneButton != null) {
                missingId = ResourceIds.messagePrompt
                val messagePrompt = ViewBindings.findChildViewById<View>(view, missingId) as MaterialTextView?
                if (messagePrompt != null) {
                    // Assumes the layout root is a ConstraintLayout; any other root type fails
                    // here with a cast exception.
                    val layout = view as ConstraintLayout
                    // The binding is created only after all three lookups succeed, so
                    // onViewCreated finds it non-null after a normal inflate.
                    binding = ConstrainedPanelBinding(layout, callFlamingoButton, doneButton, messagePrompt, 2)
                    return layout
                }
            }
        }
        // A required child view is missing from the inflated layout
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The constant is on the left, so a null result compares as false rather than failing.
        if (RESULT_BLOCKED == result) {
            binding?.let { (it.footer as MaterialTextView).setText(StringResourceIds.login_error_disabled_account) }
            binding?.let { (it.header as TextView).visibility = View.VISIBLE }
            // The report listener is attached only in the blocked case, where this view is also
            // made visible.
            binding?.let { (it.header as TextView).setOnClickListener(ReportClickListener(this, 5)) }
        } else {
            binding?.let { (it.footer as MaterialTextView).setText(StringResourceIds.login_error_too_many_attempts) }
            // Outside the blocked case this view is hidden and gets no click listener.
            binding?.let { (it.header as TextView).visibility = View.GONE }
        }
        binding?.let {
            (it.titleView as MaterialButton).setOnClickListener(
                FragmentClickListener2(
                    CLOSE_FRAGMENT_ID, this
                )
            )
        }
    }

    companion object {
        private const val ARG_RESULT = "argResult"
        private const val CLOSE_FRAGMENT_ID = 3
        private const val RESULT_BLOCKED = "resultBlocked"
        private const val MAX_SCREEN_NAME_LEN = 35
    }

    override fun onResume() {
        super.onResume()
        // When the fragment has no context, nothing is logged or recorded.
        context?.let {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(it)
            val crashlytics = FirebaseCrashlytics.getInstance()
            // Screen name: package prefix replaced by "S", dots turned into underscores
            val name = LoginResultFragment::class.java.name.let {
                // For example, "com.miroza.android.login.fragments.LoginResultFragment" becomes
                // "S.LoginResultFragment", then "S_LoginResultFragment" (21 characters), which
                // take(35) leaves unchanged.
                val i = it.lastIndexOf('.')
                (if (i != -1) it.replaceRange(0, i, "S").toString() else it).replace('.', '_')
            }.take(MAX_SCREEN_NAME_LEN)
            // The empty Bundle means the event carries no parameters.
            firebaseAnalytics.logEvent(name, Bundle())
            firebaseAnalytics.setUserProperty("last_screen", name)
            crashlytics.setCustomKey("last_screen", name)
        }
    }
}
