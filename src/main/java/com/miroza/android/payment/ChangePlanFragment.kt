/*
 * Lets the user attach an identification photo, from the camera or from the gallery or system
 * picker, upload it, and then apply for the plan whose id arrives in the fragment arguments. A
 * click starts takePhoto or pickPhoto; each activity result ends in onPhotoPicked, which shows the
 * preview and the apply button, and applying hands the URI to photoHandler. onPhotoUploaded then
 * sends an AvailablePlanApplication through changePlanViewModel, and onUpdatingPlan reacts to the
 * result by refreshing the user, storing the plan id in preferences and navigating to the
 * thank-you screen. The lateinit handler and view models must be assigned before any click or
 * observer reaches them, and the nested observers forward LiveData values into the public on*
 * methods. The photo URI and the uploaded URL are kept across recreation through the saved state.
 */
package com.miroza.android.payment

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import com.miroza.android.R
import network.ErrorEvent
import network.fetch.FetchingStatus
import com.miroza.android.payment.model.AvailablePlanApplication
import app.viewmodel.Event
import app.viewmodel.withViewModel
import com.miroza.android.trip.model.UploadedFile
import com.miroza.android.databinding.FragmentChangePlanBinding as PaymentPlanChangeBinding
import androidx.lifecycle.Observer
import androidx.transition.TransitionInflater
import app.payment.ui.ChangePlanBinder
import app.payment.ui.ChangePlanViewModel
import app.payment.ui.PhotoUploadViewModel
import viewmodel.PhotoHandler
import app.payment.ui.UserViewModel

class ChangePlanFragment : Fragment() {

    /**
     * Set in onCreateView; every use goes through ?. so calls that arrive while no view exists
     * change nothing.
     */
    var binding: PaymentPlanChangeBinding? = null

    private var planId: String? = null
    private var identification: String? = null
    /**
     * Remote URL returned by the upload; it is saved in the instance state alongside the local
     * URI.
     */
    private var identificationPhotoUrl: String? = null
    /**
     * Current local photo; written by takePhoto before the camera opens, by onPhotoPicked and by
     * state restore, and read by compressPhotoAndApply when the user applies.
     */
    var identificationPhotoUri: Uri? = null
    /**
     * Value of identificationPhotoUri just before takePhoto replaced it, so a cancelled or failed
     * capture can put it back.
     */
    private var previousPhotoUri: Uri? = null
    /**
     * Assigned in onViewCreated; onResume and onPhotoPicked would throw if it were still unset.
     */
    lateinit var analytics: AnalyticsTracker


    lateinit var photoHandler: PhotoHandler
    lateinit var changePlanViewModel: ChangePlanViewModel
    lateinit var uploadIdentificationPhotoViewModel: PhotoUploadViewModel
    lateinit var userViewModel: UserViewModel

    private val crashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Only an explicit false under key "any" shows the no-internet message; a null event, a
     * missing value or true does nothing.
     */
    fun onOnline(event: Event<Boolean>?) {
        event?.get("any")?.let { value: Boolean ->
            if (!value) {
                showSnackbar(R.string.all_error_internet_access)
            }
        }
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created; on grant it opens GetContent for images, and a denial does nothing.
     */
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            galleryLauncher.launch("image/*")
        }
    }
    /**
     * TakePicture writes into the URI passed at launch; on failure or cancel the previous URI is
     * restored so the current one does not point at a file the camera never filled.
     */
    private val cameraLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
            ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) {
            onPhotoPicked(identificationPhotoUri)
        } else {
            identificationPhotoUri = previousPhotoUri
        }
    }
    /**
     * Used on versions below API 33 after the storage permission is granted; a cancelled pick
     * yields null, which onPhotoPicked treats as an error.
     */
    val galleryLauncher: ActivityResultLauncher<String> = registerForActivityResult(
            ActivityResultContracts.GetContent()
    ) { uri ->
        onPhotoPicked(uri)
    }
    /**
     * Photo picker for API 33 and above; like the gallery, a null result means the user left
     * without choosing.
     */
    val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        onPhotoPicked(uri)
    }


    /**
     * Creates a target file in app-specific external storage under "identification", turns it into
     * a content URI through the FileProvider authority, remembers the previous URI and then starts
     * the camera; every failure path shows the same snackbar and returns.
     */
    fun takePhoto() {
        var uri: Uri? = null

        try {
            val fileName: String = createPhotoFileName()
            val storageDirectory: File = requireContext()
                    .getExternalFilesDir("identification") ?: run {
                showSnackbar(R.string.all_error_cannot_save_picture)
                return
            }

            // Only names the file; the camera app creates and writes it.
            val cameraFile: File = File(storageDirectory, fileName)
            try {
                uri = FileProvider.getUriForFile(
                        requireContext(), "com.miroza.android.fileprovider", cameraFile
                )
                previousPhotoUri = identificationPhotoUri
                identificationPhotoUri = uri
            } catch (ignored: IllegalArgumentException) {
                // The provider cannot serve this file, so a plain file URI is kept instead
                val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
                // A default VmPolicy builder has no detections, so this turns off all VM policy
                // checks for the process; the file URI is stored but the method returns without
                // opening the camera.
                StrictMode.setVmPolicy(builder.build())
                identificationPhotoUri = Uri.fromFile(cameraFile)
                crashlytics.log("Uri was determined " + (identificationPhotoUri != null))
                crashlytics.recordException(ignored)
                showSnackbar(R.string.all_error_cannot_save_picture)
                return
            }
        } catch (ignored: IOException) {
            // Logged under the tag ux-plan and also reported to Crashlytics.
            Log.e("ux-plan", "Could not create picture file")
            crashlytics.recordException(ignored)
            showSnackbar(R.string.all_error_cannot_save_picture)
            return
        }
        try {
            // uri is non-null here because every path that leaves it null has already returned.
            cameraLauncher.launch(uri!!)
        } catch (caught: ActivityNotFoundException) {
            // No app handles the capture intent, so the URI set a few lines above is rolled back.
            identificationPhotoUri = previousPhotoUri
            crashlytics.recordException(caught)
            showSnackbar(R.string.all_error_cannot_save_picture)
            return
        }
    }

    /**
     * The pick event is logged even when uri is null. A URI is shown with Glide and makes the
     * apply button visible; null clears the current photo, so applying does nothing, and hides the
     * apply button.
     */
    fun onPhotoPicked(uri: Uri?) {
        analytics.logEnumEvent(AnalyticsEvent.PLAN_PICTURE_PICKED)

        if (uri != null) {
            identificationPhotoUri = uri
            binding?.identificationPhoto?.let { photo -> Glide.with(photo).load(uri).into(photo) }
            binding?.identificationPhotoPlaceholder?.visibility = View.GONE
            binding?.identificationPhoto?.visibility = View.VISIBLE
            binding?.takePhotoButton?.text = getString(R.string.all_take_photo_action)
            binding?.pickPhotoButton?.text = getString(R.string.all_update_photo_action)
            showUploadStatus()
        } else {
            identificationPhotoUri = null
            showSnackbar(R.string.all_error_cannot_pick_picture)
            hideUploadStatus()
        }
    }

    /**
     * INVISIBLE keeps the apply button's layout space, unlike the GONE used for the spinner.
     */
    private fun hideUploadStatus() {
        binding?.progress?.progressIndicator?.visibility = View.GONE
        binding?.applyButton?.visibility = View.INVISIBLE
    }

    /**
     * Called after state restore; the button labels differ from those set in onPhotoPicked, and
     * the apply button is shown even when no URI was restored.
     */
    fun showPhotoPreview() {
        identificationPhotoUri?.let { imageUri ->
            binding?.identificationPhoto?.let { photo -> Glide.with(photo).load(imageUri).into(photo) }
            binding?.identificationPhotoPlaceholder?.visibility = View.GONE
            binding?.identificationPhoto?.visibility = View.VISIBLE
        }
        binding?.takePhotoButton?.text = getString(R.string.all_take_another_photo_action)
        binding?.pickPhotoButton?.text = getString(R.string.all_add_photo_action)
        showUploadStatus()
    }

    /**
     * Hides the spinner and shows the apply button; onUploadError uses it so the user can try
     * again.
     */
    private fun showUploadStatus() {
        binding?.progress?.progressIndicator?.visibility = View.GONE
        binding?.applyButton?.visibility = View.VISIBLE
    }

    /**
     * The isAdded check keeps getString from throwing on a fragment that is not attached; a null
     * view shows nothing, and an IllegalArgumentException from Snackbar.make is only reported.
     */
    private fun showSnackbar(messageId: Int) {
        if (isAdded && !isDetached) {
            val message = getString(messageId)
            try {
                view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
            } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Only non-null values are written, so a missing key on restore means the field stays null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        identificationPhotoUri?.let {
            outState.putParcelable(KEY_PHOTO_PATH, it)
        }
        identificationPhotoUrl?.let {
            outState.putString(KEY_PHOTO_URL, it)
        }
    }

    /**
     * Missing argument keys leave planId or identification null; a null planId later stops
     * onPhotoUploaded from applying.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(argPlan)?.let { plan ->
                planId = plan
            }
            it.getString(argIdentification)?.let { id ->
                identification = id
            }
        }
        val context = requireContext()
        val transitionBuilder = TransitionInflater.from(context)
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The local val shadows the nullable property so the freshly inflated, non-null binding is
        // returned.
        @Suppress("NAME_SHADOWING") val binding = PaymentPlanChangeBinding.inflate(
                inflater,
                container,
                false
        )
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().withViewModel(ChangePlanBinder(this))
        // context is attached during onViewCreated, so analytics is normally assigned here before
        // onResume reads it.
        this.context?.let { context ->
            analytics = AnalyticsTracker(context)
        }

        // A restored URI also redraws the preview, because the new view starts with the
        // placeholder.
        savedInstanceState?.keySet()?.let { keys ->
            if (keys.contains(KEY_PHOTO_PATH)) {
                identificationPhotoUri = savedInstanceState.getParcelable(KEY_PHOTO_PATH)
                showPhotoPreview()
            }
        }

        savedInstanceState?.keySet()?.let { keys ->
            if (keys.contains(KEY_PHOTO_URL)) {
                identificationPhotoUrl = savedInstanceState.getString(KEY_PHOTO_URL)
            }
        }

        binding?.takePhotoButton?.setOnClickListener {
            takePhoto()
        }

        binding?.pickPhotoButton?.setOnClickListener {
            pickPhoto()
        }

        binding?.applyButton?.setOnClickListener {
            compressPhotoAndApply()
        }

        // Missing arguments are shown as empty strings in the prompt.
        binding?.addIdPrompt?.text = getString(
                R.string.payment_plan_add_id_prompt, planId ?: "", identification ?: ""
        )
    }

    override fun onResume() {
        super.onResume()
        // The screen is logged under the fully qualified class name.
        analytics.logScreen(ChangePlanFragment::class.java.name)
    }

    /**
     * While fetching, all three action buttons are hidden so no second upload or apply can start;
     * when fetching ends they all return, with the apply button shown even when no photo is
     * selected, and null leaves the view as it is.
     */
    fun onNetworkState(s: FetchingStatus?): Unit = when (s) {
        FetchingStatus.FETCHING_RESOURCE -> {
            binding?.applyButton?.visibility = View.INVISIBLE
            binding?.pickPhotoButton?.visibility = View.INVISIBLE
            binding?.takePhotoButton?.visibility = View.INVISIBLE
            binding?.progress?.progressIndicator?.visibility = View.VISIBLE
            binding?.progressPrompt?.visibility = View.VISIBLE
            binding?.uploadedPrompt?.visibility = View.GONE
        }
        FetchingStatus.NOT_FETCHING_RESOURCE -> {
            binding?.applyButton?.visibility = View.VISIBLE
            binding?.pickPhotoButton?.visibility = View.VISIBLE
            binding?.takePhotoButton?.visibility = View.VISIBLE
            binding?.progress?.progressIndicator?.visibility = View.GONE
            binding?.progressPrompt?.visibility = View.GONE
            binding?.uploadedPrompt?.visibility = View.GONE
        }
        null -> {}
    }

    private fun pickPhoto() {
        // From API 33 the system photo picker is used, and it needs no storage permission. Older
        // versions ask for READ_EXTERNAL_STORAGE first and then open the gallery from the
        // permission callback. The picker here offers images only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else {
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * Does nothing when no photo is selected; the upload itself is done by photoHandler.
     */
    private fun compressPhotoAndApply() {
        identificationPhotoUri?.let { photo ->
            photoHandler.uploadPhoto(photo)
        }
    }

    /**
     * The second element of the pair is a status: FETCHED_AND_STORED_RESOURCE counts as success
     * and ALREADY_STARTED is ignored, while any other value is shown as an error, with
     * payment_plan_change_error as the fallback text.
     */
    fun onUpdatingPlan(update: Event<Pair<Any?, ErrorEvent?>>?) {
        update?.get("any")?.second?.let { error ->
            if (ErrorEvent.FETCHED_AND_STORED_RESOURCE === error) {
                userViewModel.fetchCurrentUser()
                context?.also { context ->
                    val sharedPreference: SharedPreferences =
                            context.getSharedPreferences(
                                    context.getString(R.string.preference_file_key), Context.MODE_PRIVATE
                            )
                    // The core-ktx edit block uses apply() by default, so the plan id is written
                    // asynchronously under "applied_plan".
                    sharedPreference.edit {
                        putString("applied_plan", planId)
                    }
                }
                // Navigation happens only while the current destination is still
                // changePlanFragment, so a repeated success event cannot run the action from a
                // destination that does not own it.
                findNavController()
                        .currentDestination
                        ?.id
                        ?.takeIf { id: Int -> id == R.id.changePlanFragment }
                        ?.let {
                            findNavController().navigate(
                                    R.id.action_changePlanFragment_to_thankYouFragment,
                                    bundleOf(
                                            "argPop" to false,
                                            "argPrompt" to getString(R.string.payment_plan_applied_prompt)
                                    ),
                                    null
                            )
                        }
                analytics.logEnumEvent(AnalyticsEvent.PLAN_APPLIED)
            } else if (ErrorEvent.ALREADY_STARTED !== error) {
                error.toSnackbar(this, R.string.payment_plan_change_error)?.show()
            }
        }
    }

    /**
     * The URL is stored even when null, but the application is sent only when both planId and the
     * URL are present, gated by fetchIfAllowed under the key "PLANS_CHANGE".
     */
    fun onPhotoUploaded(file: UploadedFile) {
        val url = file.url
        identificationPhotoUrl = url
        planId?.let { id ->
            url?.let { url ->
                val viewModel = changePlanViewModel
                val application = AvailablePlanApplication(id, url)
                application.toString()
                viewModel.fetchIfAllowed("PLANS_CHANGE") { viewModel.changePlan(application) }

                // The progress prompt switches from uploading to applying while the spinner stays
                // visible.
                binding?.progressPrompt?.setText(R.string.payment_plan_applying_prompt)
            }
        }
    }

    /**
     * Shows the error, falling back to upload_error, then brings back the apply button.
     */
    fun onUploadError(error: ErrorEvent) {
        error.toSnackbar(this, R.string.upload_error)?.show()
        showUploadStatus()
    }

    /**
     * Forwards connectivity events to onOnline; it holds a strong reference to the fragment for as
     * long as it stays registered.
     */
    class OnlineStatusObserver(private val fragment: ChangePlanFragment) : Observer<Event<Boolean>?> {
        override fun onChanged(value: Event<Boolean>?) = fragment.onOnline(value)
    }

    /**
     * Forwards fetching states to onNetworkState.
     */
    class NetworkStateObserver(private val fragment: ChangePlanFragment) : Observer<FetchingStatus?> {
        override fun onChanged(value: FetchingStatus?) = fragment.onNetworkState(value)
    }

    /**
     * Forwards plan-change results to onUpdatingPlan.
     */
    class UpdatingPlanObserver(private val fragment: ChangePlanFragment) : Observer<Event<Pair<Any?, ErrorEvent?>>?> {
        override fun onChanged(value: Event<Pair<Any?, ErrorEvent?>>?) = fragment.onUpdatingPlan(value)
    }

    /**
     * Argument keys and the keys used in the saved instance state.
     */
    companion object {
        private const val argPlan = "argPlan"
        private const val argIdentification = "argIdentification"
        private const val KEY_PHOTO_PATH = "identification_photo_path"
        private const val KEY_PHOTO_URL = "identification_photo_url"
        /**
         * Locale.US keeps the timestamp digits ASCII on every device locale; no extension is
         * added, and two captures in the same second get the same name, so the second overwrites
         * the first file.
         */
        fun createPhotoFileName(): String {
            return "id_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}"
        }
    }
}
