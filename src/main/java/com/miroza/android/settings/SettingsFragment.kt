/*
 * Shows the signed-in user's profile and the settings actions: legal links, rating, reset, delete
 * account, logout and language. onCreate sets the transitions, and onCreateView inflates the
 * layout and builds the binding. onViewCreated then wires that binding to click listeners, asks
 * for a review flow and registers a view-model observer, while onFetchingUser and onUserFound
 * update the screen from user lookups. The fragment is also the logout and reset-confirmed
 * callback. Logout signs out, cleans Realm and navigates away. A reset may ask for notification
 * permission, wipes preferences except the installation uuid, clears Realm and reloads shared
 * data.
 */
package com.miroza.android.settings

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.miroza.android.LoggedOutFragment
import com.miroza.android.R
import com.miroza.android.login.model.FlamingoUser
import app.viewmodel.Event
import com.miroza.android.tool.LaunchState
import com.miroza.android.tool.SettingsViewModel
import app.viewmodel.withViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import io.realm.Realm
import app.adapters.LogoutCleanupQuery
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import network.ErrorEvent
import app.misc.ClearRealmQuery
import app.misc.ReviewManagerProvider
import app.misc.ReviewRequestListener
import app.misc.TokenHandler
import app.misc.ViewModelObserver
import app.callbacks.ActionClickListener
import app.callbacks.CallbackClickListener
import app.callbacks.FragmentClickListener
import app.callbacks.FragmentClickListener4
import app.callbacks.ObjectClickListener
import app.callbacks.PreferenceClickListener
import app.callbacks.SecondaryClickListener
import app.permissions.PermissionResultCallback
import app.listeners2.MultiActionClickListener as UserNameClickListener
import app.region.RegionViewModel
import app.push.FcmTokenViewModel
import app.reporting.StatusReporter
import app.review.ReviewFlowListener
import app.ride.ui.CallbackWrapper
import app.ride.ui.ClickDispatcher
import app.ride.ui.FragmentClickListener2
import app.ride.ui.ViewClickHandler
import app.tasks.SuccessListenerAdapter
import androidx.transition.TransitionInflater
import app.ui.actions.DispatchingClickListener
import app.ui.binding.SettingsBinding
import links.LinkOpener
import app.trip.fetchFinishedTrips
import app.trip.TripHistoryViewModel
import app.payment.ui.UserViewModel
import app.payment.ui.VouchersViewModel
import app.region.FetchAllRegionsCoroutine

/**
 * The settings fragment gives the user a way to configure settings about the app.
 */
class SettingsFragment : Fragment(), LogoutDialogFragment.LogoutListener, ResetDataDialogFragment.ResetConfirmedListener {
    /**
     * Scoped to the activity, so fragments of the same activity share this instance.
     */
    private val settingsViewModel by activityViewModels<SettingsViewModel>()
    val sessionViewModel by activityViewModels<FcmTokenViewModel>()
    private val launchState = LaunchState()
    /**
     * Assigned in onViewCreated only when a context is available, then read by onResume and the
     * server-error branch. Reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var analytics: AnalyticsTracker
    val customTabs = LinkOpener()

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment reaches the started state.
     */
    val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback())

    /**
     * These are read by onResetConfirmed and onUserFound, and reading one before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var userViewModel: UserViewModel
    lateinit var vouchersViewModel: VouchersViewModel
    lateinit var regionViewModel: RegionViewModel
    lateinit var tripHistoryViewModel: TripHistoryViewModel

    /**
     * Set in onCreateView. Every access goes through ?., so view updates silently do nothing while
     * it is null.
     */
    var binding: SettingsBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.context?.let {
            analytics = AnalyticsTracker(it)
        }

        activity.withViewModel { ViewModelObserver(this@SettingsFragment, 2)(this, it) }

        binding?.userPhoneNumber?.setOnClickListener(PreferenceClickListener(this, 3))

        binding?.rateTheApp?.setOnClickListener(FragmentClickListener2(this, 4))
        binding?.termsOfService?.setOnClickListener(CallbackClickListener(this, 3))
        binding?.privacyPolicy?.setOnClickListener(FragmentClickListener(this, 4))

        binding?.updateAvasButton?.setOnClickListener(DispatchingClickListener(this, 5))
        binding?.resetDataButton?.setOnClickListener(FragmentClickListener4(this, 5))
        binding?.deleteAccountButton?.setOnClickListener(SecondaryClickListener(this, 1))
        binding?.creditsButton?.setOnClickListener(ViewClickHandler(this, 3))
        binding?.logoutButton?.setOnClickListener(ClickDispatcher(2, this))

        // The version text is a fixed literal passed into the format resource, not read from the
        // package info.
        binding?.appVersion?.text = getString(R.string.settings_app_version, "AR3.8.2478")

        // Ask for a review flow and hand the result to the review listener
        activity?.let { activity ->
            val reviewFlowListener = ReviewFlowListener(this, 1)
            // The review request is asynchronous, and only its success is handled; a failed
            // request is ignored.
            val reviewManager = ReviewManagerProvider.create(activity)
            val reviewRequest = reviewManager.requestReviewFlow()
            reviewRequest.addOnSuccessListener(SuccessListenerAdapter(ReviewRequestListener(reviewFlowListener, 4)))
        }

        binding?.switchLanguage?.setOnClickListener(ActionClickListener(this, 3))
    }

    /**
     * Runs after the user confirms a reset. It checks notification permission, rewrites
     * preferences while keeping the uuid, clears Realm, refetches regions, vouchers and finished
     * trips, clears app data, requests the FCM token, and finally shows a toast.
     */
    override fun onResetConfirmed() {
        // POST_NOTIFICATIONS is only a runtime permission from API 33 (TIRAMISU), so older devices
        // skip the check. When the permission is already granted, nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context?.let {
                if (ContextCompat.checkSelfPermission(it, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                    // If the system wants a rationale, a snackbar with an accept action comes
                    // first; otherwise the system permission prompt is launched directly.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        // With no view, no rationale is shown and the reset continues.
                        view?.let {
                            Snackbar.make(it, getString(R.string.permissions_notifications_prompt), Snackbar.LENGTH_LONG).apply {
                                setAction(R.string.permissions_accept_action, ObjectClickListener(this@SettingsFragment, 4))
                            }.show()
                        }
                    } else {
                        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            }
        }

        // The installation id survives the reset
        val uuid = activity?.let { context ->
            val sharedPreferences = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            // The uuid must be read before the edit below clears the file. If it is absent this
            // yields null, and putString with null removes the key.
            sharedPreferences.getString("com.miroza.android.uuid", null)
        }

        // Reset preferences to default values
        activity?.let { context ->
            context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)?.edit {
                // SharedPreferences applies clear() before the puts in the same editor whatever
                // the call order, so the defaults below survive. The KTX edit block uses apply, so
                // the write is asynchronous.
                clear()
                putFloat("latest_camera_latitude", 0.0f)
                putFloat("latest_camera_longitude", 0.0f)
                // The camera is reset to coordinates 0,0 at zoom 16.6.
                putFloat("latest_camera_zoom", 16.6f)
                putBoolean("first_vehicle_lock", true)
                putInt("max_rating", 0)
                putString("latest_fcm_token", "")
                putBoolean("rate_the_app", false)
                putString("com.miroza.android.uuid", uuid)
            }
        }

        // Clear realm and viewmodel data
        val clearRealmQuery = ClearRealmQuery(7)
        // Realm.getDefaultInstance throws IllegalStateException when Realm is not initialized. The
        // error is only logged and the reset continues. use closes the instance after the
        // transaction.
        try {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction(CallbackWrapper(clearRealmQuery, 3))
            }
        } catch (e: IllegalStateException) {
            Log.e("bg-realm", "Failed persisting because Realm is not initialized")
        }
        userViewModel.clearUser()
        // The string keys name each fetch for fetchIfAllowed, which decides whether the lambda or
        // coroutine actually runs.
        regionViewModel.fetchIfAllowed("REGION_ALL", FetchAllRegionsCoroutine(regionViewModel))
        vouchersViewModel.fetchActiveVouchers()
        tripHistoryViewModel.fetchIfAllowed("TRIP_FINISHED") { tripHistoryViewModel.fetchFinishedTrips() }

        // requireContext throws if the fragment is detached by this point.
        settingsViewModel.clearAppData(requireContext())

        // The token arrives asynchronously, and only a successful result is handed on.
        FirebaseMessaging.getInstance().token.addOnSuccessListener(CallbackWrapper(TokenHandler(this, 1), 1))

        // Display confirmation
        Toast.makeText(requireContext(), R.string.reset_data_confirmed, Toast.LENGTH_LONG).show()
    }

    fun onOnline(event: Event<*>?) {
    }

    /**
     * getContentIfNotHandled("any") yields the content once, so a repeated delivery, a null event
     * or a null error falls through to the empty else branch.
     */
    fun onFetchingUser(event: Event<Pair<*, ErrorEvent?>>?) {
        val status = event?.getContentIfNotHandled("any")?.second
        when (status) {
            ErrorEvent.USER_NOT_LOGGED_IN -> {
                // Both logged-out cases navigate away from settingsFragment, and a user without a
                // profile gets the separate no-profile route.
                LoggedOutFragment.NavHelper.navigateLoggedOut(findNavController(), R.id.settingsFragment)
            }
            ErrorEvent.USER_NOT_SIGNED_UP -> {
                LoggedOutFragment.NavHelper.navigateLoggedOutNoProfile(findNavController(), R.id.settingsFragment)
            }
            // The status is attached to the analytics event before logging. The snackbar is shown
            // only while the fragment is added and not being removed, since getString needs an
            // attached fragment.
            ErrorEvent.SERVER_ERROR -> {
                StatusReporter.attachStatus(AnalyticsEvent.SERVICE_ERROR_PROFILE, status)
                analytics.logEnumEvent(AnalyticsEvent.SERVICE_ERROR_PROFILE)
                val errorMessageId = R.string.all_error_service
                if (isAdded && !isRemoving) {
                    getString(errorMessageId)?.let { errorMessage ->
                        try {
                            view?.let { view ->
                                Snackbar.make(view, errorMessage, Snackbar.LENGTH_LONG).show()
                            }
                        } // Catch Snackbar exceptions
                        catch (e: IllegalArgumentException) {
                            // Snackbar.make throws IllegalArgumentException when it finds no
                            // suitable parent view, which is recorded instead of crashing.
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Fills the profile views for a valid user; a null or invalid user clears the stored user
     * instead.
     */
    fun onUserFound(user: FlamingoUser?) {
        if (user != null && user.isValid()) {
            binding?.userName?.text = getString(R.string.settings_first_last_name, user.firstName, user.lastName)
            binding?.userEmailAddress?.text = user.email
            binding?.userPhoneNumber?.text = user.phone
            if (user.phone.isEmpty()) {
                // INVISIBLE keeps the row's space in the layout, so an empty phone does not shift
                // the views below.
                binding?.userPhoneNumber?.visibility = View.INVISIBLE
            } else {
                binding?.userPhoneNumber?.visibility = View.VISIBLE
            }
            // With a null avatarUrl the image view keeps whatever it showed before. A failed load
            // falls back to the same ic_avatar drawable used as the placeholder.
            if (user.avatarUrl != null) {
                binding?.userAvatar?.let { view ->
                    Glide.with(this)
                        .load(user.avatarUrl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.ic_avatar)
                        .error(R.drawable.ic_avatar)
                        .into(view)
                }
            }
            // The listener captures this specific user, so each refresh replaces it with one built
            // from the latest user.
            binding?.userName?.setOnClickListener(UserNameClickListener(this, user, 0))
        } else {
            userViewModel.clearUser()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()

        // Set up enter and exit transitions
        val transitionBuilder = TransitionInflater.from(context)
        // The screen fades in and slides out to the right.
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.fade)
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View
    {
        // The view is inflated without attaching it to the container, as onCreateView must return
        // an unattached view.
        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The root must be a NestedScrollView, or the cast throws ClassCastException. Any missing
        // child throws before binding is assigned, leaving binding null.
        return view.also {
            binding = SettingsBinding(
                rootView = it as NestedScrollView,
                appVersion = requireChild(R.id.appVersion),
                creditsButton = requireChild(R.id.creditsButton),
                deleteAccountButton = requireChild(R.id.deleteAccountButton),
                logoutButton = requireChild(R.id.logoutButton),
                privacyPolicy = requireChild(R.id.privacyPolicy),
                rateTheApp = requireChild(R.id.rateTheApp),
                resetDataButton = requireChild(R.id.resetDataButton),
                switchLanguage = requireChild(R.id.switchLanguage),
                termsOfService = requireChild(R.id.termsOfService),
                updateAvasButton = requireChild(R.id.updateAvasButton),
                userAvatar = requireChild(R.id.userAvatar),
                userEmailAddress = requireChild(R.id.userEmailAddress),
                userName = requireChild(R.id.userName),
                userPhoneNumber = requireChild(R.id.userPhoneNumber),
            )
        }
    }

    /**
     * Firebase sign-out happens first, then the Realm cleanup. A Realm that is not initialized is
     * only logged, so navigation to the logged-out screen still happens.
     */
    override fun logout() {
        FirebaseAuth.getInstance().signOut()
        val logoutCleanupQuery = LogoutCleanupQuery(1)
        try {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction(CallbackWrapper(logoutCleanupQuery, 3))
            }
        } catch (e: IllegalStateException) {
            Log.e("bg-realm", "Failed persisting because Realm is not initialized")
        }

        LoggedOutFragment.NavHelper.navigateLoggedOut(findNavController(), R.id.settingsFragment)
    }

    override fun onResume() {
        super.onResume()
        // This depends on analytics having been assigned in onViewCreated, which runs before
        // onResume.
        analytics.logScreen(SettingsFragment::class.java.name)
    }
}
