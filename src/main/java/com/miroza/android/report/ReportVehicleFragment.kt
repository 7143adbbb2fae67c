/*
 * Hosts the vehicle report form: it takes registration and reason from arguments, gets a location
 * from saved state or the device's last known position, captures or picks a photo, and validates
 * the form before handing a NewReport to reportViewModel. A captured photo goes to a FileProvider
 * Uri kept in photoUri. photoUri and userLocation are written in onSaveInstanceState and read back
 * in onViewCreated. Upload results reach submitReport through onUploadedFile. Because binding
 * exists only from onCreateView on, all view access is null-safe.
 */
package com.miroza.android.report

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.os.StrictMode
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.callbacks.FocusDispatchListener
import app.callbacks.FragmentResultHandler
import app.callbacks.DispatchingFunction1 as LocationResultHandler
import app.callbacks.PhotoResultHandler
import app.callbacks.SecondaryClickListener as PickPhotoClickListener
import app.callbacks.FragmentClickListener5 as ReportClickListener
import app.callbacks.ReportScreen
import app.callbacks.ReportVehicleFocusListener
import app.callbacks.FragmentClickListener4 as TakePhotoClickListener
import app.callbacks.ValidatingFocusListener
import com.bumptech.glide.Glide
import com.miroza.android.report.model.NewReport
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.content.ContextCompat
import com.miroza.android.databinding.FragmentReportVehicleBinding as ReportVehicleBinding
import app.adapters.MultiCaseFunction2
import app.keyboard.ComposeUpdateScope as InputMethodHelper
import listeners.LocationSuccessListener
import app.resources.StringResourceIds
import app.support.PostReportContinuation
import app.support.ReportViewModel
import app.viewmodel.withViewModel
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.strings.FileNameFormatter
import androidx.transition.TransitionInflater
import com.miroza.android.trip.model.UploadedFile
import network.ErrorEvent
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Suppress("CheckResult")
class ReportVehicleFragment : Fragment() {
    /**
     * Assigned in onCreateView and null before that, which is why every use goes through a safe
     * call.
     */
    var binding: ReportVehicleBinding? = null
    /**
     * Read from argVehicleRegistration in onCreate and used only to prefill the registration
     * input.
     */
    var vehicleRegistration: String? = null
    /**
     * Read from argVehicleReason. submitReport upper-cases it for the report, and takePicture uses
     * it to name the photo file.
     */
    var reason : String? = null
    /**
     * Filled from saved state or the last-location lookup; its latitude and longitude go into the
     * report and may be null.
     */
    var userLocation : LatLng ? = null
    /**
     * Set before the camera starts so the photo can be found afterwards; saved across recreation
     * only when non-null.
     */
    var photoUri : Uri? = null

    val inputMethodHelper = InputMethodHelper()

    lateinit var reportViewModel : ReportViewModel
    lateinit var uploadReportPhotoViewModel : ReportScreen
    lateinit var analytics : AnalyticsTracker

    /**
     * All four launchers are created at construction because registerForActivityResult must run
     * before the fragment is created; registering afterwards throws IllegalStateException.
     */
    val requestPermissionLauncher : ActivityResultLauncher<String> =
        this.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
             FragmentResultHandler(0, this)::onActivityResult)

    val takePictureLauncher : ActivityResultLauncher<Uri> =
        this.registerForActivityResult(ActivityResultContracts.TakePicture(),
            PhotoResultHandler(0, this)::onActivityResult)

    /**
     * Both picker launchers deliver to onPhotoSelected, which receives null when the user cancels.
     */
    val getContentLauncher : ActivityResultLauncher<String> =
        this.registerForActivityResult(ActivityResultContracts.GetContent(), this::onPhotoSelected)

    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        this.registerForActivityResult(ActivityResultContracts.PickVisualMedia(), this::onPhotoSelected)

    val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    companion object {
        fun buildFileName(registration : String) : String {
            // Locale.US keeps the stamp's digits ASCII on any device locale. The pattern gives a
            // 15-character stamp (eight date digits, an underscore, six time digits), which
            // FileNameFormatter combines with the given string.
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                .format(Date())
            return FileNameFormatter.pictureFileName(registration, timeStamp)
        }
    }

    /** The uploaded photo's URL goes into the report. */
    fun onUploadedFile(file: UploadedFile) = UploadedFileHandler(this)(file)

    /** A failed photo upload is shown and the report is not sent. */
    fun onFileUploadingStatus(error: ErrorEvent) = UploadErrorHandler(this)(error)

    @Suppress("TooGenericExceptionCaught")
    fun takePicture() {
        // A null reason is replaced so buildFileName always receives a non-null string.
        val safeReason = reason ?: ""
        try {
            val fileName = buildFileName(safeReason)
            // getExternalFilesDir returns null when shared storage is unavailable; that case goes
            // straight to the error snackbar.
            val storageDir = requireContext().getExternalFilesDir("identification")
            if (storageDir != null) {
                val photoFile = File(storageDir, fileName)

                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured paths.
                val uri = try {
                    FileProvider.getUriForFile(
                        requireContext(),
                        "com.miroza.android.fileprovider",
                        photoFile)
                } catch (e: IllegalArgumentException) {
                    // The fallback replaces the process-wide StrictMode VM policy with one built
                    // with no options. It stores a file Uri in photoUri and records the failure,
                    // then yields null, so the camera is not started.
                    val policy = StrictMode.VmPolicy.Builder()
                        .build()
                    StrictMode.setVmPolicy(policy)
                    val result = Uri.fromFile(photoFile)
                    photoUri = result
                    crashlytics.log("Uri was determined ${result != null}")
                    crashlytics.recordException(e)
                    null
                }

                // Only a content Uri starts the camera, and the return skips the error. Every
                // other path (null directory, fallback, IOException) ends in showError.
                if (uri != null) {
                    photoUri = uri
                    takePictureLauncher.launch(uri)
                    return
                }
            }
        } catch (e: IOException) {
            val message = "Could not create picture file"
            Log.e("ux-report", message)
            crashlytics.log(message)
            crashlytics.recordException(e)
        }
        showError(StringResourceIds.all_error_cannot_save_picture)
    }

    // Shows the message in a snackbar while the fragment is attached
    private fun showError(messageId: Int) {
        // Snackbar.make throws IllegalArgumentException when it finds no suitable parent for the
        // view; that is recorded rather than thrown.
        if (isAdded && !isDetached) {
            val message = getString(messageId)
            try {
                view?.let { Snackbar.make(it, message, 0).show() }
            } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun onPhotoSelected(uri: Uri?) {
        // A null Uri clears any earlier photo, so a cancelled pick never leaves a stale Uri for
        // the report.
        if (uri != null) {
            photoUri = uri
            val vehiclePhoto = binding?.vehiclePhoto
            vehiclePhoto?.let {
                // Glide loads the image asynchronously into the preview ImageView.
                Glide.with(it).load(uri).into(it)
            }
            binding?.vehiclePhoto?.visibility = View.VISIBLE
            binding?.takePhotoButton?.text = getString(StringResourceIds.all_take_photo_action)
            binding?.pickPhotoButton?.text = getString(StringResourceIds.all_update_photo_action)
        } else {
            photoUri = null
            showError(StringResourceIds.all_error_cannot_pick_picture)
        }
    }

    /**
     * Called after photoUri is restored. The button labels change even when no Uri is present.
     */
    fun updatePhotoPreview() {
        val uri = photoUri
        if (uri != null) {
            val vehiclePhoto = binding?.vehiclePhoto
            vehiclePhoto?.let {
                Glide.with(it).load(uri).into(it)
            }
            binding?.vehiclePhoto?.visibility = View.VISIBLE
        }
        binding?.takePhotoButton?.text = getString(StringResourceIds.all_take_another_photo_action)
        binding?.pickPhotoButton?.text = getString(StringResourceIds.all_add_photo_action)
    }

    /**
     * Checks run in order and stop at the first failure, so only one field gets a new error per
     * attempt. Registration, location and details must be non-empty, then the registration length
     * is checked.
     */
    fun submitReport(photoUrl: String?) {

        if (!validateRequiredField(binding?.vehicleRegistration, StringResourceIds.report_vehicle_error_vehicle_required)) {
            return
        }

        if (!validateRequiredField(binding?.location, StringResourceIds.report_vehicle_error_location_required)) {
            return
        }

        if (!validateRequiredField(binding?.details, StringResourceIds.report_vehicle_error_details_required)) {
            return
        }

        if (!validateRegistrationLength(binding?.vehicleRegistration, StringResourceIds.report_vehicle_error_invalid_registration)) {
            return
        }

        // The details text combines the SDK level, a fixed build label and the typed text through
        // the support_suffix_message format.
        val detailsMessage = binding?.detailsInput?.text?.toString()
        val details = getString(
            StringResourceIds.support_suffix_message,
            Build.VERSION.SDK_INT.toString(),
            "AR3.8.2478",
            detailsMessage
        )
        // For example, a reason "theft" becomes "THEFT", and a null reason is sent as "OTHER".
        val reason = reason?.uppercase(Locale.US) ?: "OTHER"
        val registration = binding?.vehicleRegistrationInput?.text.toString()
        val locationDescription = binding?.locationInput?.text.toString()
        val report = NewReport(reason,
            registration,
            locationDescription,
            userLocation?.latitude,
            userLocation?.longitude,
            details,
            photoUrl)

        // The request key is derived from the report's vehicle: registration AB12CD gives
        // "report-AB12CD".
        val tripId = "report-${report.vehicle}"
        reportViewModel.fetchIfAllowed(tripId, PostReportContinuation(reportViewModel, report, null))

        // The keyboard is hidden and the submission logged as soon as the request is handed over,
        // before any result arrives.
        hideKeyboard()
        analytics.logEnumEvent(AnalyticsEvent.SUPPORT_REPORT_SUBMISSION)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // userLocation is stored even when null, so the key exists after recreation and
        // onViewCreated then skips a new location lookup.
        outState.putParcelable("report_vehicle_user_location", userLocation)

        val uri = photoUri
        if (uri != null) {
            outState.putParcelable("report_vehicle_photo_path", uri)
        }
    }

    fun hideKeyboard() {
        inputMethodHelper.hideKeyboard(context, view)
    }

    @Suppress("NestedBlockDepth")
    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        // Prefills only from a non-empty argument.
        if (!vehicleRegistration.isNullOrEmpty()) {
            binding?.vehicleRegistrationInput?.setText(vehicleRegistration)
        }

        binding?.vehicleRegistrationInput?.onFocusChangeListener = ValidatingFocusListener(this, 0)
        binding?.locationInput?.onFocusChangeListener = FocusDispatchListener(this, 0)
        binding?.detailsInput?.onFocusChangeListener = ReportVehicleFocusListener(this)

        // analytics is lateinit and assigned only here; onResume and the submit flow depend on it.
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        activity.withViewModel { MultiCaseFunction2(this@ReportVehicleFragment, 2)(this, it) }

        binding?.takePhotoButton?.setOnClickListener(TakePhotoClickListener(this, 0))
        binding?.pickPhotoButton?.setOnClickListener(PickPhotoClickListener(this, 0))
        binding?.reportButton?.setOnClickListener(ReportClickListener(0, this))

        // Check for the user's last known location.
        val permission = android.Manifest.permission.ACCESS_FINE_LOCATION
        // Saved state wins over a device lookup. Without it, the last known location is requested
        // only if fine-location permission is already granted, and no permission is asked for
        // here.
        if (savedInstanceState != null && savedInstanceState.keySet().contains("report_vehicle_user_location")) {
            userLocation = savedInstanceState.getParcelable("report_vehicle_user_location")
        } else if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.getFusedLocationProviderClient(requireContext())
                .lastLocation.addOnSuccessListener(LocationSuccessListener(LocationResultHandler(this, 0), 1))
        }

        // photoUri is saved only when non-null, so this key appears only after a photo was picked
        // or captured.
        if (savedInstanceState != null && savedInstanceState.keySet().contains("report_vehicle_photo_path")) {
            photoUri = savedInstanceState.getParcelable("report_vehicle_photo_path")
            updatePhotoPreview()
        }
    }

    /**
     * The error is cleared first, so a corrected field loses its old message. A null control or
     * EditText gives a null value, which counts as missing and returns false. Empty text sets the
     * error and returns false, while "A" passes.
     */
    fun validateRequiredField(control: TextInputLayout?, error: Int): Boolean {
        var isValid = true
        var value: String? = null
        control?.error = null

        control?.let {
            value = it.editText?.text?.toString()
        }

        if (value.isNullOrEmpty()) {
            control?.error = getString(error)
            isValid = false
        }
        return isValid
    }

    /**
     * Accepts lengths 4 through 7 inclusive: AB12CD (6) passes, while ABC (3) and ABCD1234 (8)
     * fail. A null control or text gives a null length, which is not in the range, so it fails
     * too.
     */
    fun validateRegistrationLength(control: TextInputLayout?, error: Int): Boolean {
        var isValid = true
        control?.error = null

        val registration = control?.editText?.text?.toString()
        val length = registration?.length
        val range = 4..7

        if (length !in range) {
            control?.error = getString(error)
            isValid = false
        }
        return isValid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are optional; without them, registration and reason stay null.
        arguments?.let {
            vehicleRegistration = it.getString("argVehicleRegistration")
            reason = it.getString("argVehicleReason")
            it.getString("argVehicleReasonTitle")
        }
        val context = requireContext()
        val transitionBuilder = TransitionInflater.from(context)
        // Platform slide transitions: the exit uses the left slide and the enter uses the right
        // slide.
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(
        inflater : LayoutInflater,
        container : ViewGroup?,
        savedInstanceState : Bundle?
    ) : View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = ReportVehicleBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onResume() {
        super.onResume()
        // Relies on analytics having been assigned in onViewCreated.
        analytics.logScreen(ReportVehicleFragment::class.java.name)
    }

    @SuppressLint("ParcelClassLoader")
    inner class AddressResultReceiver constructor(handler : Handler) :
        ResultReceiver(handler) {

        /**
         * Only result code 201 is handled. The address is written only while the location field is
         * not focused and is blank, so text being typed is never overwritten. A null bundle or a
         * missing extra_address leaves the field as it is.
         */
        override fun onReceiveResult(resultCode : Int, resultData : Bundle?) {
            if (resultCode == 201) {
                if (binding?.locationInput != null) {
                    if (binding?.locationInput?.hasFocus() == true) {
                        return
                    }

                    // If there's already a location entered,
                    // this is a no-op.
                    val locationText = binding?.locationInput?.text?.toString()
                    if (locationText.isNullOrBlank() && resultData != null) {
                        val address = resultData.getString("extra_address")
                        if (address != null) {
                            binding?.locationInput?.setText(address)
                        }
                    }
                }
            }
        }
    }
}
