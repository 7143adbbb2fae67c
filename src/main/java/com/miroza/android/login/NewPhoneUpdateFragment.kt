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
import androidx.transition.TransitionInflater
import androidx.viewbinding.ViewBindings
import app.viewmodel.withViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/**
 * Screen shown while a new phone number is saved; the observers below switch the buttons and
 * prompt as the update state changes.
 */
class NewPhoneUpdateFragment : Fragment() {

    /**
     * The view model's store and extras come from the activity, so this fragment shares it with
     * the other screens of the flow rather than owning its own.
     */
    val viewModel by createViewModelLazy(
        PhoneVerificationViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { PhoneVerificationViewModel.Factory }
    )

    /**
     * Nullable because it is set only in onCreateView once every view is found; the observers reach it with
     * safe calls.
     */
    var binding: NewPhoneUpdateBinding ? = null
    lateinit var userViewModel: UserViewModel

    /**
     * Moves the account to the verified number; null until the view is created, so the retry
     * button does nothing before that.
     */
    var firebaseUpdater: LoginStateViewModel? = null
    lateinit var analytics: AnalyticsTracker

    /**
     * Runs after onCreateView, so binding is already set when the click listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // analytics stays uninitialized when there is no context, and the later logScreen and
        // logEnumEvent calls would then throw.
        context?.let{
            analytics = AnalyticsTracker( it )
        }

        // userViewModel must be assigned before UpdateStateObserver can reach it on an UPDATED
        // state.
        activity.withViewModel { fetchingManager ->
            userViewModel = getViewModel(UserViewModel::class.java)
            // Observers use viewLifecycleOwner so they stop when the view is destroyed, not the
            // fragment.
            fetchingManager.fetchStatus.observe(viewLifecycleOwner, FetchingStatusObserver(this@NewPhoneUpdateFragment))
            firebaseUpdater = getViewModel(LoginStateViewModel::class.java)
            firebaseUpdater?.stateLiveData?.observe(
                viewLifecycleOwner, UpdateStateObserver(this@NewPhoneUpdateFragment)
            )
            // The credential the code screen verified starts the update.
            viewModel.credentialLiveData.observe(viewLifecycleOwner) { credential ->
                credential?.let { firebaseUpdater?.update(it) }
            }
        }

        // Done and cancel both close the whole host activity, not only this fragment.
        binding?.doneButton?.setOnClickListener{
            requireActivity().finish()
        }

        binding?.cancelButton?.setOnClickListener{
            requireActivity().finish()
        }

        // Retry asks for the updated user again instead of restarting the verification.
        binding?.retryButton?.setOnClickListener {
            firebaseUpdater?.getUpdatedUser()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enter slides in from the left and return slides out to the right.
        val builder = TransitionInflater.from(requireContext())

        enterTransition = builder.inflateTransition(android.R.transition.slide_left)
        exitTransition = builder.inflateTransition(android.R.transition.slide_right)
    }


    override fun onCreateView(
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
        val cancelButton = ViewBindings.findChildViewById<View>(layout, id) as MaterialButton?
        if (cancelButton != null) {
            id = ResourceIds.doneButton
            val doneButton = ViewBindings.findChildViewById<View>(layout, id) as AppCompatButton?
            if (doneButton != null) {
                id = ResourceIds.retryButton
                val retryButton = ViewBindings.findChildViewById<View>(layout, id) as AppCompatButton?
                if (retryButton != null) {
                    id = ResourceIds.updatingPhoneNumberProgress
                    val updatingPhoneNumberProgress = ViewBindings.findChildViewById<View>(layout, id) as ProgressBar?
                    if (updatingPhoneNumberProgress != null) {
                        id = ResourceIds.updatingPhoneNumberPrompt
                        val updatingPhoneNumberPrompt = ViewBindings.findChildViewById<View>(layout, id) as MaterialTextView?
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

    override fun onResume() {
        super.onResume()
        // Logged each time the screen resumes, so returning to the screen logs it again.
        analytics.logScreen( NewPhoneUpdateFragment::class.java.name )
    }
}
