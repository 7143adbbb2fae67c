/*
 * Lets the user choose reasons for deleting the account, runs the deletion and routes by its
 * outcome. onCreateView builds a DeleteAccountBinding from the layout. onViewCreated takes the
 * UserViewModel from the activity, observes the network monitor and the fetcher status, and wires
 * the buttons. A false network event shows an internet error snackbar. Deletion outcomes reach
 * onDeletingUser, which goes to the logged-out screen, goes to ride payment for
 * USER_DEACTIVATE_UNPAID, or shows an error. The analytics tracker is set in onViewCreated and
 * read in onResume.
 */
package com.miroza.android.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.miroza.android.LoggedOutFragment
import com.miroza.android.tool.ButtonWithProgress
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.binding.DeleteAccountBinding
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import network.ErrorEvent
import network.VehicleErrorCode
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.viewmodel.Event
import androidx.lifecycle.Observer
import app.viewmodel.withViewModel
import app.analytics.AnalyticsTracker
import androidx.transition.TransitionInflater
import androidx.viewbinding.ViewBindings
import app.payment.ui.UserViewModel
import app.ride.ui.ViewClickHandler

class DeleteAccountOptionsFragment : Fragment() {
    /**
     * Set inside withViewModel in onViewCreated, and null until then.
     */
    var viewModel: UserViewModel? = null
    var binding: DeleteAccountBinding? = null
    /**
     * Assigned in onViewCreated only when a context is present. onResume reads it, so it must be
     * set by that point.
     */
    private lateinit var analytics: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val animation = TransitionInflater.from(requireContext())
        enterTransition = animation.inflateTransition(android.R.transition.slide_left)
        exitTransition = animation.inflateTransition(android.R.transition.slide_right)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { analytics = AnalyticsTracker(it) }
        activity.withViewModel { fetchingManager ->
            val model = getViewModel(UserViewModel::class.java)
            viewModel = model
            // Both observers are tied to the view lifecycle, so they stop with the view and are
            // attached again when the view is recreated.
            fetchingManager.networkMonitor.observe(viewLifecycleOwner, ::onOnline)
            model.fetcher.statusLiveData.observe(viewLifecycleOwner, ::onDeletingUser)
        }
        // Listeners are attached only if onCreateView produced a binding. The reasons are read from
        // the boxes when deleting (ViewClickHandler 7); "other" shows its details field.
        binding?.run {
            otherButton.setOnClickListener { otherDetails.visibility = if (otherButton.isChecked) View.VISIBLE else View.GONE }
            deleteButton.setOnClickListener(ViewClickHandler(this@DeleteAccountOptionsFragment, 7))
            // Cancel pops this screen off the navigation stack.
            cancelButton.setOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_delete_account_options, container, false)
        // missingId tracks the lookup in progress, so the exception names the first of the eight
        // views that was not found.
        var missingId = ResourceIds.cancelButton
        val cancelButton = ViewBindings.findChildViewById<View>(view, missingId) as MaterialButton?
        if (cancelButton != null) {
            missingId = ResourceIds.deleteButton
            val deleteButton = ViewBindings.findChildViewById<View>(view, missingId) as ButtonWithProgress?
            if (deleteButton != null) {
                missingId = ResourceIds.movedButton
                val movedCheckBox = ViewBindings.findChildViewById<View>(view, missingId) as MaterialCheckBox?
                if (movedCheckBox != null) {
                    missingId = ResourceIds.notOperatingButton
                    val notOperatingCheckBox = ViewBindings.findChildViewById<View>(view, missingId) as MaterialCheckBox?
                    if (notOperatingCheckBox != null) {
                        missingId = ResourceIds.notUsingButton
                        val notUsingCheckBox = ViewBindings.findChildViewById<View>(view, missingId) as MaterialCheckBox?
                        if (notUsingCheckBox != null) {
                            missingId = ResourceIds.otherButton
                            val otherCheckBox = ViewBindings.findChildViewById<View>(view, missingId) as MaterialCheckBox?
                            if (otherCheckBox != null) {
                                missingId = ResourceIds.otherDetails
                                val otherDetailsEdit = ViewBindings.findChildViewById<View>(view, missingId) as TextInputLayout?
                                if (otherDetailsEdit != null) {
                                    missingId = ResourceIds.touristButton
                                    val touristCheckBox = ViewBindings.findChildViewById<View>(view, missingId) as MaterialCheckBox?
                                    if (touristCheckBox != null) {
                                        // The layout's root must be a NestedScrollView, or the
                                        // cast throws.
                                        val root = view as NestedScrollView
                                        binding = DeleteAccountBinding(
                                            root, cancelButton, deleteButton, movedCheckBox, notOperatingCheckBox,
                                            notUsingCheckBox, otherCheckBox, otherDetailsEdit, touristCheckBox
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() = super.onResume().apply {
        // Logs the fully qualified class name, for example
        // com.miroza.android.login.DeleteAccountOptionsFragment.
        analytics.logScreen(DeleteAccountOptionsFragment::class.java.name)
    }

    private fun onOnline(event: Event<Boolean>?) {
        // Only a false value shows the error. A true value, a null event, or an event whose
        // content is not returned does nothing.
        event?.getContentIfNotHandled("any")?.let {
            if (!it) showError(StringResourceIds.all_error_internet_access)
        }
    }

    private fun showError(@StringRes id: Int) {
        // The snackbar is shown only while the fragment is added and not being removed, so late
        // events do not touch a detached view.
        if (isAdded && !isRemoving) getString(id)?.let { message ->
            try {
                // Snackbar.make throws IllegalArgumentException when it finds no suitable parent
                // for the view. That exception is recorded to Crashlytics rather than crashing the
                // app.
                view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
            } catch (badTextToken: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(badTextToken)
            }
        }
    }

    private fun onDeletingUser(event: Event<Pair<String, ErrorEvent>>?) {
        // The second element of the pair is the outcome. A null event, or content that is not
        // returned, skips the whole block.
        event?.getContentIfNotHandled("any")?.second?.run {
            when {
                // Success opens the logged-out screen, given this screen's destination id and the
                // goodbye text.
                ErrorEvent.FETCHED_AND_STORED_RESOURCE == this -> LoggedOutFragment.navigateTo(
                    findNavController(),
                    ResourceIds.deleteAccountOptionsFragment,
                    getString(StringResourceIds.deactivate_account_bye)
                )
                // The errorCode match ignores case, so for example user_deactivate_unpaid also
                // leads to the payment screen. Other BAD_REQUEST codes fall through to the generic
                // snackbar.
                ErrorEvent.BAD_REQUEST == this && VehicleErrorCode.USER_DEACTIVATE_UNPAID.name.equals(errorCode, true)
                    -> navigateToUnlockPayment()
                // ALREADY_STARTED is ignored, and every remaining outcome shows the
                // unexpected-error snackbar built from the event.
                ErrorEvent.ALREADY_STARTED == this -> Unit
                else -> makeSnackbar(this@DeleteAccountOptionsFragment, StringResourceIds.deactivate_account_unexpected_error)?.show()
            }
        }
    }

    /** Passes the online events to [onOnline]. */
    class OnlineStatusObserver(private val fragment: DeleteAccountOptionsFragment) : Observer<Any?> {
        /**
         * At runtime the cast checks only that value is an Event or null. Its type argument is
         * erased, so a wrong payload fails only where the content is read.
         */
        @Suppress("UNCHECKED_CAST")
        override fun onChanged(value: Any?) = fragment.onOnline(value as Event<Boolean>?)
    }

    /** Passes the outcome of the deletion to [onDeletingUser]. */
    class DeletingUserObserver(private val fragment: DeleteAccountOptionsFragment) : Observer<Any?> {
        /**
         * As above, only the Event class is checked at runtime, not the Pair inside it.
         */
        @Suppress("UNCHECKED_CAST")
        override fun onChanged(value: Any?) = fragment.onDeletingUser(value as Event<Pair<String, ErrorEvent>>?)
    }

    /**
     * Navigates only while this fragment is the current destination, so an outcome arriving after
     * leaving this screen is ignored.
     */
    private fun navigateToUnlockPayment() = findNavController().let {
        if (ResourceIds.deleteAccountOptionsFragment == it.currentDestination?.id)
            // The arguments give the payment screen thank_you_unlock as false and
            // DEACTIVATE_ACCOUNT as the retry origin. No navigation options are passed.
            it.navigate(
                ResourceIds.action_deleteAccountOptionsFragment_to_ridePaymentFragment,
                bundleOf(
                    "thank_you_unlock" to false,
                    "argRetryOrigin" to "DEACTIVATE_ACCOUNT"
                ),
                null
            )
        // The block returns Unit whether or not it navigated.
        Unit
    }

}
