/*
 * Shows the logged-out screen and then sends the user to LoginActivity. Callers reach it through
 * NavHelper or navigateTo, which act only when the given view id is the current destination, and
 * they pass either a NO_PROFILE login status or a prompt. Unless the status is NO_PROFILE, view
 * setup signs out of Firebase and deletes everything in the default Realm. The redirect then fires
 * after 1400 ms, on a button tap, or on pause while the activity finishes; the redirected flag
 * stops the pause path from launching login again.
 */
package com.miroza.android

import androidx.transition.TransitionInflater
import androidx.viewbinding.ViewBindings
import app.ui.binding.LoggedOutBinding
import app.analytics.AnalyticsTracker
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import com.miroza.android.login.LoginActivity
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.auth.FirebaseAuth
import io.realm.Realm
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController

class LoggedOutFragment : Fragment() {

    object NavHelper {
        @JvmStatic
        fun navigateLoggedOut(navController: NavController, currentViewId: Int) {
            // The destination check means a call made from a screen that is no longer current does
            // nothing, for example a second tap after the first navigation has already happened.
            val currentDest = navController.currentDestination
            if (currentDest?.id == currentViewId) {
                navController.navigate(ResourceIds.loggedOutFragment, null, null)
            }
        }

        @JvmStatic
        fun navigateLoggedOutNoProfile(navController: NavController, currentViewId: Int) {
            val currentDest = navController.currentDestination
            if (currentDest?.id == currentViewId) {
                navController.navigate(ResourceIds.loggedOutFragment, noProfileArgs, null)
            }
        }
    }

    companion object {
        /**
         * One Bundle is shared by every navigateLoggedOutNoProfile call, and onCreate reads its
         * LOGIN_STATUS into loginStatus.
         */
        @JvmField
        val noProfileArgs = Bundle().apply {
            putString("LOGIN_STATUS", "NO_PROFILE")
        }

        /** Shows this screen with [prompt], while [currentViewId] is the current destination. */
        @JvmStatic
        fun navigateTo(navController: NavController, currentViewId: Int, prompt: String) {
            if (navController.currentDestination?.id == currentViewId) {
                navController.navigate(ResourceIds.loggedOutFragment, Bundle().apply { putString("argPrompt", prompt) }, null)
            }
        }
    }

    var binding: LoggedOutBinding? = null
    lateinit var analytics: AnalyticsTracker

    var loginStatus: String? = null
    var prompt: String? = null
    /**
     * This is set just before startActivity in redirectToLogin, and onPause checks it before
     * redirecting.
     */
    private var redirected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            loginStatus = args.getString("LOGIN_STATUS")
            prompt = args.getString("argPrompt")
        }

        val transitions = TransitionInflater.from(requireContext())
        enterTransition = transitions.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitions.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.fragment_logged_out, container, false)
        val layout = view as LinearLayout
        val loginStatusPrompt = ResourceIds.loginStatusPrompt
        // The prompt view is the only child checked here; if it is missing, the code throws with
        // its resource name.
        val promptView = ViewBindings.findChildViewById<MaterialTextView>(view, loginStatusPrompt)
        if (promptView == null) {
            val resourceName = view.resources.getResourceName(loginStatusPrompt)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = LoggedOutBinding(layout, layout, promptView)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        // A prompt argument takes priority; only when there is none does NO_PROFILE switch to the
        // not-signed-up text.
        prompt?.let { id ->
            binding?.loginStatusPrompt?.setText(id)
        } ?: run {
            if (loginStatus == "NO_PROFILE") {
                binding?.loginStatusPrompt?.setText(getString(StringResourceIds.login_not_signed_up_prompt))
            }
        }

        // NO_PROFILE keeps the Firebase session and the local data; any other status, including
        // null, clears both.
        if (loginStatus != "NO_PROFILE") {
            FirebaseAuth.getInstance().signOut()
            try {
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction { it.deleteAll() }
                }
            } catch (e: IllegalStateException) {
                Log.e("bg-realm", "Failed persisting because Realm is not initialized")
            }
        }

        // The automatic redirect runs 1400 ms after the view is created; the button below lets the
        // user redirect sooner.
        Handler(Looper.getMainLooper()).postDelayed({ redirectToLogin() }, 1400)

        binding?.button?.setOnClickListener {
            redirectToLogin()
        }
    }

    fun redirectToLogin() {
        context?.let {
            Intent(it, LoginActivity::class.java).apply {
                // The status, when present, is forwarded to login under the same LOGIN_STATUS key
                // it arrived with.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                loginStatus?.let { status ->
                    putExtra("LOGIN_STATUS", status)
                }
            }.also { loginIntent ->
                redirected = true
                startActivity(loginIntent)
                activity?.finish()
            }
        }
    }

    override fun onPause() {
        // This covers the activity finishing, for example through back, before the timer or the
        // button ran, so the user still lands on login.
        if (!redirected && activity?.isFinishing == true) {
            redirectToLogin()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(LoggedOutFragment::class.java.name)
    }
}
