/*
 * Shows the screen after a login code has been verified, fetches the current user and routes by
 * the outcome. onCreateView builds a CodeVerifiedBinding from the inflated layout. onViewCreated
 * takes the UserViewModel from the activity, attaches observers and then starts the fetch. Fetch
 * outcomes reach onFetchingUser, which opens PermissionsActivity, goes to the profile, pops back
 * or offers a retry, while network statuses reach onNetworkState. The retry button uses viewModel,
 * which is assigned inside withViewModel before any tap can reach it.
 */
package com.miroza.android.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.miroza.android.login.model.FlamingoUser
import com.miroza.android.permissions.PermissionsActivity
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.content.ContextCompat
import app.ui.binding.CodeVerifiedBinding
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import network.ErrorEvent
import network.fetch.FetchingStatus
import app.resources.ColorIds
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.viewmodel.Event
import app.viewmodel.withViewModel
import androidx.transition.TransitionInflater
import androidx.viewbinding.ViewBindings
import app.payment.ui.UserViewModel

class CodeVerifiedFragment : Fragment() {
    lateinit var viewModel: UserViewModel

    internal var binding: CodeVerifiedBinding? = null
    /**
     * Counts failures in the fallback branch of onFetchingUser: at 0 the retry prompt is shown and
     * the count becomes 1, and at 1 the count resets to 0 and the screen goes to the profile.
     */
    private var retryCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val animation = TransitionInflater.from(requireContext())
        enterTransition = animation.inflateTransition(android.R.transition.slide_left)
        exitTransition = animation.inflateTransition(android.R.transition.slide_right)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            // The status bar color is set only while a context is attached.
            activity?.window?.statusBarColor = ContextCompat.getColor(it, ColorIds.colorPrimaryDark)
        }
        activity.withViewModel { fetchingManager ->
            val model = getViewModel(UserViewModel::class.java)
            viewModel = model
            // The empty observer only keeps the user LiveData observed for the view's lifetime,
            // and its values are ignored here.
            model.getUserLiveData().observe(viewLifecycleOwner) { _: FlamingoUser? -> }
            model.fetcher.statusLiveData.observe(viewLifecycleOwner, ::onFetchingUser)
            fetchingManager.fetchStatus.observe(viewLifecycleOwner, ::onNetworkState)
            // The user is fetched (and stored) once the observers above are attached.
            model.fetchCurrentUser()
        }
        // Each tap starts a new fetch, and its outcome again reaches onFetchingUser.
        binding?.retryButton?.setOnClickListener { viewModel.fetchCurrentUser() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_code_verified, container, false)
        // missingId always holds the id being looked up, so the exception below names the first
        // view that was not found.
        var missingId = ResourceIds.retryButton
        val retryButton = ViewBindings.findChildViewById(view, missingId) as AppCompatButton?
        if (retryButton != null) {
            missingId = ResourceIds.verifiedPrompt
            val verifiedPrompt = ViewBindings.findChildViewById(view, missingId) as MaterialTextView?
            if (verifiedPrompt != null) {
                // The layout's root must be a LinearLayout, or the cast throws.
                val root = view as LinearLayout
                binding = CodeVerifiedBinding(root, retryButton, verifiedPrompt)
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    internal fun onNetworkState(status: FetchingStatus?) {
        // Only FETCHING_RESOURCE changes the view, by showing the fetching message and hiding the
        // retry button. Other statuses and null leave the view unchanged.
        if (FetchingStatus.FETCHING_RESOURCE == status) {
            binding?.verifiedPrompt?.text = getString(StringResourceIds.login_fetching_user)
            binding?.retryButton?.visibility = View.GONE
        }
    }

    internal fun onFetchingUser(event: Event<Pair<String, ErrorEvent>>?) {
        // A null event, or one whose content getContentIfNotHandled does not return, gives a null
        // status, and the null branch ignores it.
        val status = event?.getContentIfNotHandled("any")?.second
        // Branches are chosen by the ErrorEvent's position in its enum, not by its name.
        when (status?.ordinal) {
            null -> Unit
            0 -> if (isAdded) {
                val destination = findNavController().currentDestination
                // Acts only while this fragment is still the current destination, so a late event
                // does not start the activity from another screen.
                if (destination != null && destination.id == ResourceIds.codeVerifiedFragment) {
                    activity?.let {
                        val newIntent = Intent(it, PermissionsActivity::class.java)
                        // CLEAR_TOP combined with NEW_TASK starts PermissionsActivity, and
                        // finish() then closes the hosting activity.
                        newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(newIntent)
                        it.finish()
                    }
                }
            }
            2, 11 -> navigateToProfile()
            1 -> {
                // The snackbar is built from the status itself, and then this screen is popped off
                // the back stack.
                status?.makeSnackbar(this, StringResourceIds.login_error_disabled_account)?.show()
                findNavController().popBackStack()
            }
            16 -> Unit
            else -> if (retryCount > 0) {
                retryCount = 0
                navigateToProfile()
            } else {
                retryCount++
                binding?.let { it.verifiedPrompt.text = getString(StringResourceIds.all_error_service_please_retry) }
                binding?.let { it.retryButton.visibility = View.VISIBLE }
            }
        }
    }

    /**
     * Navigates only while the fragment is added and is the current destination. Both branches
     * return Unit.
     */
    fun navigateToProfile() = if (isAdded) {
        findNavController().currentDestination?.let {
            if (it.id == ResourceIds.codeVerifiedFragment) {
                findNavController().navigate(ActionOnlyNavDirections(ResourceIds.action_codeVerifiedFragment_to_profileFragment))
            }
        }
        Unit
    } else Unit

    override fun onResume() = super.onResume().apply {
        context?.let {
            with(FirebaseAnalytics.getInstance(it)) {
                FirebaseCrashlytics.getInstance().apply {
                    // Class name with its package replaced by "S", dots as underscores, at most 35 chars
                    val screenName = CodeVerifiedFragment::class.java.name.run {
                        // For com.miroza.android.login.CodeVerifiedFragment this yields
                        // S.CodeVerifiedFragment and then S_CodeVerifiedFragment. That is 22
                        // characters, so take(35) keeps it whole.
                        lastIndexOf('.').let { if (it != -1) replaceRange(0, it, "S") else this }
                    }.replace('.', '_').take(35)
                    // The same name is sent as an analytics event, a user property and a
                    // Crashlytics key each time the screen resumes with a context.
                    logEvent(screenName, Bundle())
                    setUserProperty("last_screen", screenName)
                    setCustomKey("last_screen", screenName)
                }
            }
        }
    }
}
