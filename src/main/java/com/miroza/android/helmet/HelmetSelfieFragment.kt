/*
 * Takes and submits a helmet selfie. onViewCreated fetches the two activity-level view models,
 * subscribes to their results and statuses, and then starts the camera or asks for the camera
 * permission. The shutter button saves a JPEG to the app's external files and hands the capture to
 * HelmetCaptureCallback. An uploaded file's URL is posted with tripId through
 * HelmetSelfieViewModel, and the posted selfie closes the screen. A failure status from either
 * view model restores the shutter button and shows an error. Every event is consumed under the
 * fragment's class name, so it is acted on once.
 */
package com.miroza.android.helmet

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import app.analytics.AnalyticsTracker
import app.ride.ui.CameraPermissionDialogFragment
import app.viewmodel.withViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miroza.android.R
import androidx.lifecycle.Observer
import app.viewmodel.Event
import com.miroza.android.databinding.FragmentHelmetSelfieBinding
import com.miroza.android.helmet.model.HelmetPhoto
import com.miroza.android.helmet.model.HelmetSelfie
import com.miroza.android.trip.model.UploadedFile
import helmet.HelmetCaptureCallback
import helmet.HelmetSelfieViewModel
import helmet.HelmetUploadViewModel
import helmet.ResultCallback
import helmet.postSelfie
import app.util.dispatch.SwitchRunnable
import network.ErrorEvent
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The rider takes a selfie wearing the helmet of trip "argTripId": the front camera's photo is
 * compressed, uploaded as a "helmet" file and posted as the trip's helmet selfie.
 */
class HelmetSelfieFragment : Fragment(), CameraPermissionDialogFragment.Callback {

    /**
     * Set in onCreateView and cleared in onDestroyView. Camera or upload callbacks that arrive
     * later reach it through ?. and change nothing.
     */
    var binding: FragmentHelmetSelfieBinding? = null
    lateinit var analytics: AnalyticsTracker
    val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
    /**
     * Both view models are looked up through requireActivity().withViewModel in onViewCreated and
     * must not be read before it.
     */
    lateinit var uploadHelmetPhotoViewModel: HelmetUploadViewModel
    lateinit var helmetSelfieViewModel: HelmetSelfieViewModel

    /** The capture use case, bound with the preview once the camera is up. */
    val cameraSettings: ImageCapture = ImageCapture.Builder().build()

    /**
     * Stays 0 until onCreate reads it, and is 0 when the arguments lack "argTripId".
     */
    private var tripId = 0

    // The permission's answer starts the camera or explains the refusal (ResultCallback kind 0).
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultCallback(this, 0)::onActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt already returns 0 for a missing key, so the ?: 0 only matters when there
        // are no arguments at all.
        tripId = arguments?.getInt("argTripId") ?: 0
        val transitionInflater = TransitionInflater.from(requireContext())
        enterTransition = transitionInflater.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionInflater.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentHelmetSelfieBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics = AnalyticsTracker(requireContext())
        requireActivity().withViewModel {
            uploadHelmetPhotoViewModel = getViewModel(HelmetUploadViewModel::class.java)
            helmetSelfieViewModel = getViewModel(HelmetSelfieViewModel::class.java)
        }
        uploadHelmetPhotoViewModel.observeResult(viewLifecycleOwner, ::onUploadedPhoto)
        // Statuses arrive as Events of (key, ErrorEvent). getContentIfNotHandled keyed by the
        // class name hands each one out once. A status redelivered to a new view therefore does
        // not show its error twice.
        uploadHelmetPhotoViewModel.fetcher.statusLiveData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled(HelmetSelfieFragment::class.java.name)?.second?.let(::onUploadingPhotoStatus)
        }
        helmetSelfieViewModel.observeResult(viewLifecycleOwner, ::onSelfiePosted)
        // Failures from posting the selfie go to the same handler as upload failures, so both look
        // the same to the rider.
        helmetSelfieViewModel.fetcher.statusLiveData.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled(HelmetSelfieFragment::class.java.name)?.second?.let(::onUploadingPhotoStatus)
        }

        binding?.takePhotoButton?.setOnClickListener { takePhoto() }

        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(HelmetSelfieFragment::class.java.name)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The front camera's preview and capture are bound once the provider is up (SwitchRunnable kind 2). */
    private fun startCamera() {
        val context = requireContext()
        // The provider comes back as a future. Its listener runs on the main executor, the thread
        // CameraX's lifecycle binding has to run on.
        val providerFuture = ProcessCameraProvider.getInstance(context)
        providerFuture.addListener(SwitchRunnable(2, providerFuture, this), ContextCompat.getMainExecutor(context))
    }

    private fun takePhoto() {
        val imageCapture = cameraSettings
        // getExternalFilesDir returns null when shared storage is unavailable. The tap then does
        // nothing, and the button stays visible because the swap below has not happened yet.
        val dir = requireActivity().getExternalFilesDir("helmet-selfie") ?: return
        // Names follow "helmet-selfie-yyyyMMdd-HHmmss.jpg". Locale.US keeps the digits ASCII
        // whatever the device language.
        val file = File(dir, createSelfieFileName() + ".jpg")
        // The button gives way to the progress bar until showSaveError or a posted selfie changes
        // them again.
        binding?.takePhotoButton?.visibility = View.GONE
        binding?.takePhotoProgress?.visibility = View.VISIBLE
        // The photo is written to the file, and the callback runs on the main executor so it can
        // touch views.
        imageCapture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(requireContext()),
            HelmetCaptureCallback(this)
        )
    }

    /** The photo could not be taken or sent: the rider may take another. */
    fun showSaveError() {
        binding?.takePhotoProgress?.visibility = View.GONE
        binding?.takePhotoButton?.visibility = View.VISIBLE
        // The Snackbar needs an attached fragment with a view, so a failure after the view is gone
        // only resets nothing.
        if (isAdded && !isDetached) {
            view?.let { Snackbar.make(it, R.string.helmet_selfie_error, Snackbar.LENGTH_LONG).show() }
        }
    }

    fun showPermissionDialog(linkToSettings: Boolean) {
        // The tag check keeps repeated refusals from stacking a second dialog.
        if (childFragmentManager.findFragmentByTag(CameraPermissionDialogFragment::class.java.name) == null) {
            CameraPermissionDialogFragment().apply {
                arguments = bundleOf("arg_link_settings" to linkToSettings)
            }.show(childFragmentManager, CameraPermissionDialogFragment::class.java.name)
        }
    }

    fun onUploadingPhotoStatus(status: ErrorEvent) {
        // Anything other than FETCHED_AND_STORED_RESOURCE counts as failure. Success is followed
        // through the result observers instead.
        if (status != ErrorEvent.FETCHED_AND_STORED_RESOURCE) showSaveError()
    }

    /** The photo is uploaded; it is posted as this trip's selfie. */
    fun onUploadedPhoto(file: UploadedFile?) {
        // A null file or a file without a URL posts nothing.
        val url = file?.url ?: return
        helmetSelfieViewModel.fetchIfAllowed(HelmetSelfieFragment::class.java.name) {
            helmetSelfieViewModel.postSelfie(HelmetPhoto(tripId, url))
        }
    }

    private fun onSelfiePosted(selfie: HelmetSelfie?) {
        selfie ?: return
        binding?.takePhotoProgress?.visibility = View.GONE
        binding?.takenPhotoPrompt?.visibility = View.VISIBLE
        // Pops only while this screen is the current destination. A result that arrives after the
        // rider has moved on pops nothing.
        if (isAdded && findNavController().currentDestination?.id == R.id.helmetSelfieFragment) {
            findNavController().popBackStack()
        }
    }

    /** Opens this app's settings, where a permanently refused permission can be granted. */
    override fun onOk() {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The "package" scheme with the app's package name selects this app's details screen.
            data = Uri.fromParts("package", requireContext().packageName, null)
        })
    }

    override fun onSettings() {
        // Asks for the camera permission again through the same launcher, whose answer goes to the
        // same callback.
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /** How posting the selfie went; only failures reach [onUploadingPhotoStatus]. */
    class SubmittingSelfieObserver(private val fragment: HelmetSelfieFragment) : Observer<Event<Pair<String, ErrorEvent>>?> {
        override fun onChanged(value: Event<Pair<String, ErrorEvent>>?) {
            value?.getContentIfNotHandled(HelmetSelfieFragment::class.java.name)?.second?.let(fragment::onUploadingPhotoStatus)
        }
    }

    class SubmittedSelfieObserver(private val fragment: HelmetSelfieFragment) : Observer<Event<Pair<String, Any?>>?> {
        override fun onChanged(value: Event<Pair<String, Any?>>?) {
            // The second half of the pair is cast to HelmetSelfie? and handed to onSelfiePosted,
            // once per event under the class name.
            value?.getContentIfNotHandled(HelmetSelfieFragment::class.java.name)?.let { fragment.onSelfiePosted(it.second as HelmetSelfie?) }
        }
    }

    companion object {
        /**
         * A new SimpleDateFormat is made on each call, so no formatter instance is shared between
         * threads.
         */
        fun createSelfieFileName(): String =
            "helmet-selfie-" + SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())
    }
}
