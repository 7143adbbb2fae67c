/*
 * Shows the NFC scan prompt and claims NFC foreground dispatch for the hosting activity while the
 * fragment is resumed. No tag is parsed here. The fragment only observes the errors and pinCodes
 * streams of an activity-scoped NfcViewModel. On an error it vibrates, shows a message and records
 * the exception. On a vehicle code it navigates to the start-ride screen, passing the code and the
 * last known location. Dispatch is enabled in onResume and disabled in onPause under the same
 * lifecycle check, using the adapter fetched once in onCreate.
 */
package app.ride.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.callbacks.FragmentClickListener4
import com.miroza.android.databinding.FragmentNfcVehicleCodeBinding as NfcVehicleCodeBinding
import app.viewmodel.NfcViewModel
import app.viewmodel.SilentLocationFinderViewModel
import app.viewmodel.Event
import com.google.firebase.crashlytics.FirebaseCrashlytics

class NfcVehicleCodeFragment : Fragment() {
    private val vehicleCodeViewModel: NfcViewModel by activityViewModels()
    private val locationViewModel: SilentLocationFinderViewModel by activityViewModels()
    private var binding: NfcVehicleCodeBinding? = null
    private var nfcAdapter: NfcAdapter? = null
    var analytics: AnalyticsTracker? = null
    /**
     * Recomputed on every resume. It is true only when dispatch was requested with a real adapter,
     * and it decides whether the foreground analytics event is logged.
     */
    private var nfcEnabled: Boolean = false

    /** When set, the prompt is switched to its NFC-enabled look on resume. */
    var showNfcEnabledState: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { analytics = AnalyticsTracker(it) }

        binding?.nfcSettingsButton?.setOnClickListener(FragmentClickListener4(this, 2))

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again for each new view.
        vehicleCodeViewModel.errors.observe(
            viewLifecycleOwner,
            this::onNfcParsingError)

        vehicleCodeViewModel.pinCodes.observe(
            viewLifecycleOwner,
            this::onQrCodesForVehicleUnlock)
    }

    private fun onNfcParsingError(event: Event<*>?) {
        // The event content must be a Throwable or null, or the cast throws. The class name is
        // passed as the key to getContentIfNotHandled.
        val error: Throwable? = event?.getContentIfNotHandled(this::class.java.name) as Throwable?
        error?.let {
            val v = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            // API 26 and later take a VibrationEffect, while older versions use the millisecond
            // overload; both give the same 80 ms pulse. If the vibrator service is missing, only
            // the vibration is skipped: the prompt text and crash report still happen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v?.vibrate(VibrationEffect.createOneShot(80, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v?.vibrate(80)
            }
            binding?.nfcPrompt?.setText(StringResourceIds.nfc_no_vehicle)
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    private fun onQrCodesForVehicleUnlock(event: Event<*>?) {
        val vehicleCode = event?.getContentIfNotHandled(this::class.java.name) as String?
        if (vehicleCode != null && isAdded) {
            val dest = findNavController().currentDestination
            // Navigating only from the scan destination keeps the action from firing where it is
            // undefined, which Navigation rejects with an exception. It also ignores duplicate
            // codes after the first navigation.
            if (dest != null && dest.id == ResourceIds.scanVehicleFragment) {
                // With no known location, both coordinates fall back to 0f and the time to 0L. For
                // example, a fix at 52.52, 13.40 is sent as those floats, but an unknown one is
                // sent as 0f, 0f.
                val current = locationViewModel.location.value?.content
                val controller = findNavController()
                val actionId = ResourceIds.action_scanVehicleFragment_to_startRideFragment
                controller.navigate(
                    actionId,
                    Bundle().apply {
                        putString("argVehicleCode", vehicleCode)
                        putFloat(
                            "argLatitude",
                            current?.location?.latitude?.toFloat() ?: 0f
                        )
                        putFloat(
                            "argLongitude",
                            current?.location?.longitude?.toFloat() ?: 0f
                        )
                        putLong("argTime", current?.time?.time ?: 0L)
                    }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null on devices without NFC, which makes every later adapter call in this
        // fragment a no-op.
        nfcAdapter = NfcAdapter.getDefaultAdapter(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_nfc_vehicle_code, container, false)
        binding = NfcVehicleCodeBinding.bind(view)
        return view
    }

    override fun onPause() {
        val activity = activity
        // This mirrors the check in onResume, so disabling is attempted only under the condition
        // in which enabling could have run.
        if (isAdded && activity != null && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            nfcAdapter?.disableForegroundDispatch(activity)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        nfcEnabled = false
        if (activity != null && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Deliver discovered NDEF text tags back to the hosting activity while this screen is shown.
            val intent = Intent(activity, activity.javaClass).apply {
                // SINGLE_TOP sends the tag intent to the existing activity through onNewIntent
                // when that activity is on top, instead of starting a new instance.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            val pending = PendingIntent.getActivity(
                activity,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE
            )
            val filters = arrayOf(
                IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED).apply {
                    addAction(Intent.CATEGORY_DEFAULT)
                    addDataType("text/plain")
                }
            )
            nfcAdapter?.enableForegroundDispatch(
                activity,
                pending,
                filters,
                arrayOf()
            )
            // For example, with no adapter the dispatch call is skipped and nfcEnabled stays
            // false, so NFC_FOREGROUND is not logged.
            nfcEnabled = nfcAdapter != null
        }
        analytics?.let { a ->
            a.logScreen(NfcVehicleCodeFragment::class.java.name)
            if (nfcEnabled) {
                a.logEnumEvent(AnalyticsEvent.NFC_FOREGROUND)
            }
        }

        // The flag is read only here, so setting it takes effect on the next resume.
        if (showNfcEnabledState) {
            binding?.nfcSettingsButton?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.darker_gray
                )
            )
            binding?.nfcPrompt?.setText(StringResourceIds.ride_nfc_prompt_on)
        }
    }
}
