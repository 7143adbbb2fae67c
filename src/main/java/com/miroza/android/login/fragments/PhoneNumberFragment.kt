/*
 * Runs the phone number step of login. On view creation it colors the status bar, creates the
 * analytics tracker, and prefills the number field with a calling-code prefix taken from the SIM
 * country. It also wires the field, button and link listeners. submitPhoneNumber validates and
 * normalises the typed number and shows field errors on failure. Otherwise it logs
 * PHONE_LOGIN_STARTED and asks the activity-scoped view model to send a code. The binding is set
 * in onCreateView, while analytics and simCountryIso are set in onViewCreated, so both must run
 * before submitPhoneNumber or onResume.
 */
package com.miroza.android.login.fragments

import phone.PhoneNumberHelper
import androidx.transition.TransitionInflater
import app.callbacks.FragmentClickListener
import app.callbacks.FragmentSetupObserver
import app.callbacks.PreferenceClickListener
import app.ride.ui.FragmentClickListener2
import app.resources.ColorIds
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.viewmodel.withViewModel
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.miroza.android.databinding.FragmentPhoneNumberBinding
import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.login.EditorActionListener
import app.login.LoginState
import androidx.lifecycle.Observer
import app.login.PhoneVerificationViewModel
import androidx.core.content.ContextCompat
import java.util.regex.Pattern

class PhoneNumberFragment : Fragment() {

    /** The screen's login state observer, under the name the dispatchers attach it by. */
    class LoginStateObserver(fragment: PhoneNumberFragment) :
        Observer<LoginState?> by com.miroza.android.login.fragments.LoginStateObserver(fragment)

    /**
     * Scoped to the activity's ViewModelStore, so this view model is shared with anything else
     * that uses the activity's store.
     */
    val viewModel: PhoneVerificationViewModel by createViewModelLazy(
        PhoneVerificationViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { PhoneVerificationViewModel.Factory }
    )

    private val phoneNumberHelper = PhoneNumberHelper()
    /**
     * Lowercase ISO country code reported by the SIM, used both for formatting and for E.164
     * conversion.
     */
    private lateinit var simCountryIso: String
    /**
     * Nullable so each access tolerates a missing view; LoginStateObserver also reads its
     * container.
     */
    var binding: FragmentPhoneNumberBinding? = null
    lateinit var analytics: AnalyticsTracker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding;
        val context = context

        if (context != null) {
            val window = activity?.window
            if (window != null) {
                window.statusBarColor = ContextCompat.getColor(context, ColorIds.colorPrimaryDark)
            }
        }

        if (context != null) {
            analytics = AnalyticsTracker(context)
        }
        activity.withViewModel(FragmentSetupObserver(this, 4))

        // getSimCountryIso can return an empty string when no SIM region is known.
        val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        this.simCountryIso = telephonyManager.simCountryIso

        val phoneUtil = PhoneNumberUtil.getInstance()
        // Falls back to 64 when the SIM region has no calling code
        val callingCode = phoneUtil.getCountryCodeForRegion(simCountryIso.uppercase()).let {
            when(it) {
                0 -> 64
                else -> it
            }
        }

        val countryCodeFormat = this.getString(StringResourceIds.login_phone_number_prefix, callingCode)

        // The watcher is attached before setText so the prefilled prefix is formatted too.
        binding?.phoneNumber?.editText?.addTextChangedListener(PhoneNumberFormattingTextWatcher(simCountryIso))
        binding?.phoneNumber?.editText?.setText(countryCodeFormat)
        // Puts the cursor after the prefix so typing continues from there.
        binding?.phoneNumber?.editText?.setSelection(countryCodeFormat.length)

        binding?.phoneNumber?.editText?.setOnEditorActionListener(EditorActionListener(1, this))
        binding?.sendCodeButton?.setOnClickListener(PreferenceClickListener(this, 6))
        binding?.termsOfService?.setOnClickListener(FragmentClickListener2(this, 6))
        binding?.phoneNumber?.requestFocus()
        binding?.flamingoWordmark?.setOnClickListener(FragmentClickListener(this, 8))

        // Report Fully Drawn for optimization
        try {
            activity
                ?.reportFullyDrawn()
        } catch (ex: SecurityException) {
            // A SecurityException here is recorded rather than rethrown, so view setup still
            // completes.
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Checks run in order: blank, then the global number pattern, then E.164 conversion. The first
     * failure sets the field error and refocuses the field.
     */
    fun submitPhoneNumber() {
        // Does nothing if the view is not bound.
        if(binding?.phoneNumber == null) { return }
        // Clears the previous error before the new check.
        binding?.phoneNumber?.error = null;

        var trimmedPhone: String? = binding?.phoneNumber?.editText?.text?.let {
            phoneNumberHelper.trimPhoneNumber(it.toString(), this.simCountryIso)
        }

        if (trimmedPhone == null || trimmedPhone.isBlank()) {

            binding?.phoneNumber?.error = getString(StringResourceIds.login_error_phone_number_required)
            binding?.phoneNumber?.requestFocus()

        } else if (!PhoneNumberUtils.isGlobalPhoneNumber(trimmedPhone)) {

            binding?.phoneNumber?.error = getString(StringResourceIds.login_error_invalid_phone_number)
            binding?.phoneNumber?.requestFocus()

        } else {

            // A number such as "+64211234567" matches and is sent unchanged; any other number goes
            // through E.164 formatting.
            if(!Pattern.compile("\\+642\\d{8,9}").matcher(trimmedPhone).matches()) {
                // Normalise to E.164 unless it already looks like a +642 number
                trimmedPhone = android.telephony.PhoneNumberUtils.formatNumberToE164(trimmedPhone, this.simCountryIso)
            }
            // formatNumberToE164 returns null when it cannot parse the number for the SIM region.
            if(trimmedPhone == null) {
                binding?.phoneNumber?.error = getString(StringResourceIds.login_error_invalid_phone_number)
                binding?.phoneNumber?.requestFocus()
            } else {

                val analyticsEvent = AnalyticsEvent.PHONE_LOGIN_STARTED
                // The first three characters go into the event's content parameter. For example,
                // "+64211234567" gives "+64".
                if(trimmedPhone.length > 3) {
                    val countryCode = trimmedPhone.substring(0, 3)
                    analyticsEvent.params = analyticsEvent.params + ("content" to countryCode)
                }
                analytics.logEnumEvent(analyticsEvent)

                viewModel.sendVerificationCode(
                    trimmedPhone,
                    requireActivity(),
                    true
                )
            }
        }
    }

    /**
     * Sets slide-in and explode transitions for entering and leaving this screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transitionBuilder = TransitionInflater.from(requireContext())
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.explode)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(LayoutIds.fragment_phone_number, container, false)
        // The binding wraps the inflated view, so the returned root is that same view.
        binding = FragmentPhoneNumberBinding.bind(view)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Relies on analytics having been set in onViewCreated, which runs before onResume.
        analytics.logScreen(PhoneNumberFragment::class.java.name)
    }
}
