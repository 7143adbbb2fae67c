package com.miroza.android.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import app.analytics.AnalyticsTracker
import app.login.LoginStateViewModel
import app.login.PhoneVerificationViewModel
import app.payment.ui.UserViewModel
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.ui.binding.NewPhoneUpdateBinding
import app.ui.transition.TransitionBuilder
import app.viewmodel.withViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * Screen shown while a new phone number is saved; the observers below switch the buttons and
 * prompt as the update state changes.
 */
class NewPhoneUpdateFragment : Fragment() {

    /**
     * The view model's store and extras come from G0(), so this fragment shares it with whatever
     * G0() returns rather than owning its own.
     */
    private val viewModel by createViewModelLazy(
        PhoneVerificationViewModel::class,
        { G0().Q() },
        { G0().s() },
        GraphViewModelFactoryProducer
    )

    /**
     * Nullable because it is set only in p0 once every view is found; the observers reach it with
     * safe calls.
     */
    var binding: NewPhoneUpdateBinding ? = null
    lateinit var userViewModel: UserViewModel

    /**
     * Never assigned here, so the retry button does nothing while this stays null.
     */
    var firebaseUpdater: LoginStateViewModel? = null
    lateinit var analytics: AnalyticsTracker

    /**
     * Runs after p0, so binding is already set when the click listeners are attached.
     */
    override fun D0(view: View, savedInstanceState: Bundle?) {

        // analytics stays uninitialized when T() is null, and the later logScreen and logEnumEvent
        // calls would then throw.
        T()?.let{
            analytics = AnalyticsTracker( it )
        }

        // userViewModel must be assigned before UpdateStateObserver can reach it on an UPDATED
        // state.
        withViewModel(R()) {
            userViewModel = it
            // Observers use viewLifecycleOwner so they stop when the view is destroyed, not the
            // fragment.
            userViewModel.fetchingStatus.observe(viewLifecycleOwner, FetchingStatusObserver(this))
            viewModel.updateState.observe(
                viewLifecycleOwner, UpdateStateObserver(this)
            )
        }

        // Done and cancel both close the whole host activity, not only this fragment.
        binding?.doneButton?.setOnClickListener{
            I0().finish()
        }

        binding?.cancelButton?.setOnClickListener{
            I0().finish()
        }

        // Retry asks for the updated user again instead of restarting the verification.
        binding?.retryButton?.setOnClickListener {
            firebaseUpdater?.getUpdatedUser()
        }
    }

    override fun n0(savedInstanceState: Bundle?) {
        super.n0(savedInstanceState)

        // Enter slides in from the left and return slides out to the right.
        val builder = TransitionBuilder(H0())

        M0(builder.createTransition(android.R.transition.slide_left))
        L0(builder.createTransition(android.R.transition.slide_right))
    }


    override fun p0(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        val layout = inflater.inflate(
            LayoutIds.fragment_new_phone_update, container,
            false
        )

        // every view of the binding must be present, else the id of the missing one is reported
        var id = ResourceIds.cancelButton
        // id is updated before each lookup so the exception reports the first view not found.
        val cancelButton = S6.b_2.b(layout, id) as MaterialButton?
        if (cancelButton != null) {
            id = ResourceIds.doneButton
            val doneButton = S6.b_2.b(layout, id) as AppCompatButton?
            if (doneButton != null) {
                id = ResourceIds.retryButton
                val retryButton = S6.b_2.b(layout, id) as AppCompatButton?
                if (retryButton != null) {
                    id = ResourceIds.updatingPhoneNumberProgress
                    val updatingPhoneNumberProgress = S6.b_2.b(layout, id) as ProgressBar?
                    if (updatingPhoneNumberProgress != null) {
                        id = ResourceIds.updatingPhoneNumberPrompt
                        val updatingPhoneNumberPrompt = S6.b_2.b(layout, id) as MaterialTextView?
                        if (updatingPhoneNumberPrompt != null) {
                            // The root must be a LinearLayout or this cast throws.
                            binding =
                                NewPhoneUpdateBinding(
                                    layout as LinearLayout,
                                    cancelButton,
                                    doneButton,
                                    retryButton,
                                    updatingPhoneNumberProgress,
                                    updatingPhoneNumberPrompt
                                )

                            return layout
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds that view's resource id.
        throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(id))
    }

    override fun z0() {
        super.z0()
        // Logged each time z0 runs, so returning to the screen logs it again.
        analytics.logScreen( NewPhoneUpdateFragment::class.java.name )
    }
}
