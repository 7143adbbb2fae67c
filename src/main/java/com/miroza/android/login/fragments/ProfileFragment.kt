/*
 * Runs a sign-up screen that collects a first name, last name, email and birth date, checks them,
 * and submits them as a NewUser through UserViewModel. onCreateView inflates the layout and builds
 * ProfileBinding from five required child views. onViewCreated then sets up the view model
 * observer, the listeners, the focus-based field checks and the birth-date picker. signUp checks
 * the fields and starts a CreateUserAction, and onUserSigningUp sends each status event either to
 * onSignUpSuccess or to analytics plus a Snackbar. The picker listener writes birthDate and signUp
 * reads it, and analytics and userViewModel are lateinit values that onViewCreated assigns.
 */
package com.miroza.android.login.fragments

import app.keyboard.ComposeUpdateScope
import androidx.transition.TransitionInflater
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.payment.ui.CreateUserAction
import app.payment.ui.UserViewModel
import app.resources.ColorIds
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.ui.binding.ProfileBinding
import app.viewmodel.Event
import app.viewmodel.withViewModel
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.miroza.android.login.model.NewUser
import com.miroza.android.tool.ButtonWithProgress
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import app.util.AnalyticsLogger
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import network.ErrorEvent

class ProfileFragment : Fragment() {
    /**
     * Assigned in onCreateView and never cleared here; listener lambdas dereference it with !!
     * because they run only while the view exists.
     */
    var binding: ProfileBinding? = null
    lateinit var userViewModel: UserViewModel
    val keyboardHelper = ComposeUpdateScope()
    /**
     * The initial value is replaced in onViewCreated by a default 25 years back, then by each date
     * picked.
     */
    var birthDate: Calendar = Calendar.getInstance()
    lateinit var analytics: AnalyticsTracker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { activity?.window?.statusBarColor = ContextCompat.getColor(it, ColorIds.statusBarColor) }
        // Assigned only when a context exists; because it is lateinit, any later logging call
        // throws if this assignment was skipped.
        context?.let { analytics = AnalyticsTracker(it) }
        activity.withViewModel {
            userViewModel = getViewModel(UserViewModel::class.java)
            // Observing with viewLifecycleOwner stops delivery to onUserSigningUp once the
            // fragment's view is destroyed.
            userViewModel.fetcher.statusLiveData.observe(viewLifecycleOwner, ::onUserSigningUp)
        }
        binding?.firstName?.requestFocus()
        // Pressing the IME done action on the last field submits the form the same way as the
        // button does.
        binding?.dateOfBirth?.editText?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                signUp()
                true
            } else {
                false
            }
        }
        binding?.signUpButton?.setOnClickListener { signUp() }
        // first name field focus listener
        binding?.firstName?.editText?.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                // Gaining focus clears any earlier error, and losing it checks only that the field
                // is non-empty; email format is checked only in signUp.
                binding!!.firstName.error = null
            } else {
                validateField(binding?.firstName, StringResourceIds.login_error_first_name_required)
            }
        }
        // last name field focus listener
        binding?.lastName?.editText?.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                binding!!.lastName.error = null
            } else {
                validateField(binding?.lastName, StringResourceIds.login_error_last_name_required)
            }
        }
        // email field focus listener
        binding?.emailAddress?.editText?.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                binding!!.emailAddress.error = null
            } else {
                validateField(binding?.emailAddress, StringResourceIds.login_error_email_address_required)
            }
        }
        // The picker opens on the same month and day, 25 years before now, until the user picks a
        // date.
        birthDate = Calendar.getInstance().apply { add(Calendar.YEAR, -25) }
        // TYPE_NULL suppresses keyboard text entry, so the field's text comes from the picker
        // listener below.
        binding?.dateOfBirth?.editText?.inputType = InputType.TYPE_NULL;
        binding?.dateOfBirth?.editText?.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                binding!!.dateOfBirth.error = null
                // Calendar.MONTH is zero-based, and the month the listener receives goes straight
                // back into Calendar.set, which also expects zero-based months.
                val datePicker = BirthDatePickerDialog(birthDate.get(Calendar.YEAR), birthDate.get(Calendar.MONTH), birthDate.get(Calendar.DAY_OF_MONTH))
                // The new Calendar starts from now, so it keeps the current time of day; month
                // index 0 is printed as 01 in the yyyy-MM-dd text.
                datePicker.listener = { year: Int, month: Int, day: Int ->
                    birthDate = Calendar.getInstance().apply { set(year, month, day) }
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    val birthDateText = format.format(birthDate.time)
                    binding!!.dateOfBirth.error = null
                    binding!!.dateOfBirth.editText!!.setText(birthDateText)
                }
                datePicker.show(childFragmentManager, "datePicker")
            } else {
                // The picker does not block losing focus, so an empty date field is flagged as
                // soon as focus leaves it.
                validateField(binding?.dateOfBirth, StringResourceIds.login_error_date_of_birth_required)
            }
        }
    }

    // Handles the result of the sign-up request
    fun onUserSigningUp(event: Event<*>?) {
        // The event content is cast to a Pair whose second element is the ErrorEvent; a null
        // event, content or second element ends handling, and non-Pair content would throw
        // ClassCastException.
        val codeEntry = event?.getContentIfNotHandled("any") as Pair<*, *>?
        val errorEvent = codeEntry?.second as ErrorEvent?
        if (errorEvent == null) {
            return
        }
        when (errorEvent) {
            // A status of FETCHED_AND_STORED_RESOURCE counts as a completed sign-up.
            ErrorEvent.FETCHED_AND_STORED_RESOURCE -> onSignUpSuccess()
            // An "Account already setup" message is treated as success, so a user whose account
            // already exists still moves on.
            ErrorEvent.BAD_REQUEST, ErrorEvent.VALIDATION_ERROR, ErrorEvent.API_INCORRECT_USAGE -> if ("Account already setup" == errorEvent.message) {
                onSignUpSuccess()
            } else {
                AnalyticsLogger.addErrorParams(
                    AnalyticsEvent.ERROR_SIGN_UP,
                    errorEvent
                )
                analytics.logEnumEvent(AnalyticsEvent.ERROR_SIGN_UP)
                // createSnackbar can return null, so show is called only on a non-null result.
                errorEvent.createSnackbar(this, StringResourceIds.login_error_sign_up)?.show()
            }
            ErrorEvent.USER_NOT_LOGGED_IN, ErrorEvent.RESOURCE_NOT_FOUND -> {
                AnalyticsLogger.addErrorDetails(
                    AnalyticsEvent.ERROR_SIGN_UP,
                    errorEvent
                )
                analytics.logEnumEvent(AnalyticsEvent.ERROR_SIGN_UP)
                errorEvent.createSnackbar(this, StringResourceIds.login_error_sign_up)?.show()
            }
            ErrorEvent.SERVER_ERROR -> {
                // A server error is logged as UNAVAILABLE_SERVER rather than ERROR_SIGN_UP.
                analytics.logEnumEvent(AnalyticsEvent.UNAVAILABLE_SERVER)
                // getString needs an attached fragment, so the message is shown only while this
                // fragment is added and visible.
                if (isAdded && !isHidden) {
                    val message: String? = getString(StringResourceIds.unavailable_server)
                    if (message != null) {
                        try {
                            // Snackbar.make throws IllegalArgumentException when it finds no
                            // suitable parent view; that exception is recorded instead of crashing
                            // the screen.
                            view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
                        } catch (e: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
            }
            // Network and offline errors are logged as sign-up errors, and the user sees the
            // generic network message.
            ErrorEvent.NETWORK_ERROR, ErrorEvent.OFFLINE -> {
                AnalyticsLogger.addErrorDetails(
                    AnalyticsEvent.ERROR_SIGN_UP,
                    errorEvent
                )
                analytics.logEnumEvent(AnalyticsEvent.ERROR_SIGN_UP)
                if (isAdded && !isHidden) {
                    val message: String? = getString(StringResourceIds.all_error_network)
                    if (message != null) {
                        try {
                            view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
                        } catch (e: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    fun signUp() {
        analytics.logEnumEvent(AnalyticsEvent.CLICKED_SIGN_UP)
        // Only the first-name error is cleared here; the other fields keep any error until they
        // are checked again.
        binding?.firstName?.error = null
        // && short-circuits, so only the first failing check sets an error. For example, with both
        // last name and email empty, only last name is flagged, and the email format is checked
        // only when all four fields are filled.
        val validity = validateField(binding?.firstName, StringResourceIds.login_error_first_name_required) &&
                validateField(binding?.lastName, StringResourceIds.login_error_last_name_required) &&
                validateField(binding?.emailAddress, StringResourceIds.login_error_email_address_required) &&
                validateField(binding?.dateOfBirth, StringResourceIds.login_error_date_of_birth_required) &&
                validateEmail()
        if (validity) {
            keyboardHelper.hideKeyboard(context, view)
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // The date is formatted in the same zone that birthDate was built in, so the chosen
            // calendar day is kept.
            format.timeZone = birthDate.timeZone

            // Field text is sent as typed, with no trimming.
            val user = NewUser(
                binding?.firstName?.editText?.text.toString(),
                binding?.lastName?.editText?.text.toString(),
                binding?.emailAddress?.editText?.text.toString(),
                format.format(birthDate.time)
            )
            user.toString()
            // The request is started through fetchIfAllowed under the "USER_NEW" key;
            // onUserSigningUp handles whatever the fetcher's status LiveData then emits.
            userViewModel.fetchIfAllowed("USER_NEW") {
                CreateUserAction(userViewModel, user)()
            }
        }
    }

    fun onSignUpSuccess() {
        analytics.logEnumEvent(AnalyticsEvent.SIGNED_UP)
        analytics.logEnumEvent(AnalyticsEvent.LOGGED_IN)
        val navController = findNavController()
        // Navigation happens only while this fragment is the current destination, so a repeated
        // success event does not navigate a second time.
        if (navController.currentDestination?.id == ResourceIds.profileFragment) {
            navController.navigate(
                ResourceIds.action_profileFragment_to_permissions_graph,
                Bundle(),
                null
            )
        }
        // The hosting activity is finished whether or not the navigation above ran.
        activity?.finish()
    }

    fun validateEmail(): Boolean {
        val email: String = binding?.emailAddress?.editText?.text.toString()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding?.emailAddress?.error = getString(StringResourceIds.login_error_email_address_invalid)
            return false
        }
        return true
    }

    fun validateField(validationType: TextInputLayout?, errorMsgId: Int): Boolean {
        // A null layout gives null text, which TextUtils.isEmpty treats as empty, so the result is
        // false with no error set; whitespace-only text passes.
        val text = validationType?.editText?.text?.toString()
        if (TextUtils.isEmpty(text)) {
            validationType?.error = getString(errorMsgId)
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These slide transitions are set before any view exists, so they apply when this fragment
        // enters and exits.
        TransitionInflater.from(requireContext()).run {
            enterTransition = inflateTransition(android.R.transition.slide_left)
            exitTransition = inflateTransition(android.R.transition.slide_right)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The local binding holds the root view. i follows each ID as it is looked up, so the
        // exception below names the first required view that is missing.
        val binding = inflater.inflate(LayoutIds.fragment_profile, container, false)
        var i = ResourceIds.dateOfBirth
        val dateOfBirth = ViewBindings.findChildViewById<View>(binding, ResourceIds.dateOfBirth) as TextInputLayout?
        if (dateOfBirth != null) {
            i = ResourceIds.emailAddress
            val emailAddress = ViewBindings.findChildViewById<View>(binding, ResourceIds.emailAddress) as TextInputLayout?
            if (emailAddress != null) {
                i = ResourceIds.firstName
                val firstName = ViewBindings.findChildViewById<View>(binding, ResourceIds.firstName) as TextInputLayout?
                if (firstName != null) {
                    i = ResourceIds.lastName
                    val lastName = ViewBindings.findChildViewById<View>(binding, ResourceIds.lastName) as TextInputLayout?
                    if (lastName != null) {
                        i = ResourceIds.signUpButton
                        val signUpButton = ViewBindings.findChildViewById<View>(binding, ResourceIds.signUpButton) as ButtonWithProgress?
                        if (signUpButton != null) {
                            // The root is cast to ScrollView, so the layout's root must be a
                            // ScrollView.
                            this.binding = ProfileBinding(binding as ScrollView, dateOfBirth, emailAddress, firstName, lastName, signUpButton)
                            return binding
                        }
                    }
                }
            }
        }
        // This is reached only when one of the five lookups returns null.
        throw NullPointerException(
            "Missing required view with ID: " + binding.resources.getResourceName(i)
        )
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen view on every resume, including returns from other screens.
        analytics.logScreen(ProfileFragment::class.java.name)
    }
}
