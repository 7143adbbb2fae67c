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
import common.CodeEntry
import app.ui.binding.DeleteAccountBinding
import extras.BundleBuilder
import network.ErrorEvent
import network.VehicleErrorCode
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.viewmodel.Event
import tool.withViewModel
import app.analytics.AnalyticsTracker
import transition.TransitionBuilder
import util.ViewBindings
import app.payment.ui.UserViewModel

class DeleteAccountOptionsFragment : Fragment() {
    private var viewModel: UserViewModel? = null
    private var binding: DeleteAccountBinding? = null
    private lateinit var analytics: AnalyticsTracker

    override fun n0(savedInstanceState: Bundle?) {
        super.n0(savedInstanceState)
        val animation = TransitionBuilder(H0())
        M0(animation.inflate(android.R.transition.slide_left))
        L0(animation.inflate(android.R.transition.slide_right))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        T()?.let { analytics = AnalyticsTracker(it) }
        withViewModel(R()) { model ->
            viewModel = model
            model.userStatus.observe(this@DeleteAccountOptionsFragment, ::onOnline)
            model.deletingUserStatus.observe(this@DeleteAccountOptionsFragment, ::onDeletingUser)
        }
        // Listeners are attached only if onCreateView produced a binding; each click is forwarded
        // to the view model, which may still be null if withViewModel has not supplied one.
        binding?.run {
            movedButton.setOnClickListener { viewModel?.movedAway() }
            notOperatingButton.setOnClickListener { viewModel?.notOperating() }
            notUsingButton.setOnClickListener { viewModel?.notUsing() }
            touristButton.setOnClickListener { viewModel?.tourist() }
            otherButton.setOnClickListener { viewModel?.other() }
            deleteButton.setOnClickListener { viewModel?.deleteUser() }
            // Cancel informs the view model first, then pops this screen off the navigation stack.
            cancelButton.setOnClickListener {
                viewModel?.cancel()
                ViewBindings.findNavController(this@DeleteAccountOptionsFragment).t()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_delete_account_options, container, false)
        // Each lookup sets missingId before it runs, so on failure the exception names the exact
        // view that is absent; the checks run in a fixed order and stop at the first miss.
        var missingId = ResourceIds.cancelButton
        val cancelButton = ViewBindings.findChildViewById(view, missingId) as MaterialButton?
        if (cancelButton != null) {
            missingId = ResourceIds.deleteButton
            val deleteButton = ViewBindings.findChildViewById(view, missingId) as ButtonWithProgress?
            if (deleteButton != null) {
                missingId = ResourceIds.movedButton
                val movedCheckBox = ViewBindings.findChildViewById(view, missingId) as MaterialCheckBox?
                if (movedCheckBox != null) {
                    missingId = ResourceIds.notOperatingButton
                    val notOperatingCheckBox = ViewBindings.findChildViewById(view, missingId) as MaterialCheckBox?
                    if (notOperatingCheckBox != null) {
                        missingId = ResourceIds.notUsingButton
                        val notUsingCheckBox = ViewBindings.findChildViewById(view, missingId) as MaterialCheckBox?
                        if (notUsingCheckBox != null) {
                            missingId = ResourceIds.otherButton
                            val otherCheckBox = ViewBindings.findChildViewById(view, missingId) as MaterialCheckBox?
                            if (otherCheckBox != null) {
                                missingId = ResourceIds.otherDetails
                                val otherDetailsEdit = ViewBindings.findChildViewById(view, missingId) as TextInputLayout?
                                if (otherDetailsEdit != null) {
                                    missingId = ResourceIds.touristButton
                                    val touristCheckBox = ViewBindings.findChildViewById(view, missingId) as MaterialCheckBox?
                                    if (touristCheckBox != null) {
                                        // The root of this layout must be a NestedScrollView; any
                                        // other root type makes this cast throw.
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

    override fun z0() = super.z0().apply {
        // Unlike the other screens here, the full class name is passed on unshortened.
        analytics.trackScreen(DeleteAccountOptionsFragment::class.java.name)
    }

    private fun onOnline(event: Event<Boolean>?) {
        // False means no connectivity; true shows nothing, and an event already handled is
        // skipped.
        event?.getContentIfNotHandled("any")?.let {
            if (!it) showError(StringResourceIds.all_error_internet_access)
        }
    }

    private fun showError(@StringRes id: Int) {
        // The snackbar is shown only while the fragment is added and not in the state i0 reports,
        // so late events do not touch a detached view.
        if (e0() && !i0()) getString(id)?.let { message ->
            try {
                T?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).j() }
            } catch (badTextToken: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(badTextToken)
            }
        }
    }

    private fun onDeletingUser(event: Event<CodeEntry<ErrorEvent?>>?) {
        event?.getContentIfNotHandled("any")?.value?.run {
            when {
                // Successful deletion leaves for the logged-out screen with a farewell message,
                // passing this destination id so that screen knows where it was reached from.
                ErrorEvent.FETCHED_AND_STORED_RESOURCE == this -> LoggedOutFragment.navigateTo(
                    ViewBindings.findNavController(this@DeleteAccountOptionsFragment),
                    ResourceIds.deleteAccountOptionsFragment,
                    getString(StringResourceIds.deactivate_account_bye)
                )
                // A bad request counts as an unpaid balance only when the error code says so; any
                // other bad request falls through to the generic error snackbar.
                ErrorEvent.BAD_REQUEST == this && VehicleErrorCode.USER_DEACTIVATE_UNPAID == errorCode()
                    -> navigateToUnlockPayment()
                // A deletion still in progress changes nothing on screen.
                ErrorEvent.ALREADY_STARTED == this -> Unit
                else -> makeSnackbar(this@DeleteAccountOptionsFragment, StringResourceIds.deactivate_account_unexpected_error)?.j()
            }
        }
    }

    private fun navigateToUnlockPayment() = ViewBindings.findNavController(this).let {
        // Navigation runs only while this screen is the current destination, so a delayed result
        // cannot navigate from another screen.
        if (ResourceIds.deleteAccountOptionsFragment == it.h()?.u)
            it.navigate(
                ResourceIds.action_deleteAccountOptionsFragment_to_ridePaymentFragment,
                BundleBuilder.buildArguments(
                    it, // navController
                    "thank_you_unlock", false,
                    "argRetryOrigin", "DEACTIVATE_ACCOUNT"
                ),
                null
            )
        Unit
    }

}
