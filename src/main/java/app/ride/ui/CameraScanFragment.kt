/*
 * Runs a camera preview with an ML Kit barcode analyzer and turns the scan events that
 * QrCodeViewModel publishes into an on-screen overlay, analytics events and navigation to the
 * ride-start or promo screens. onCreateView inflates the binding. onViewCreated creates the
 * analytics tracker, registers the LiveData observers, checks camera permission and makes sure the
 * scanner module is installed through Play services module install. startCamera binds a
 * LifecycleCameraController whose analyzer writes each result into cameraViewModel.proxy, and the
 * view model answers with the events observed here. A denied permission shows a prompt that leads
 * to CameraPermissionDialogFragment, whose callbacks open system settings or ask again.
 */
package app.ride.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.TorchState
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.ui.binding.ScanVehicleCodeBinding
import app.viewmodel.SilentLocationFinderViewModel
import com.miroza.android.R
import com.miroza.android.map.model.CurrentLocation
import com.google.android.gms.common.moduleinstall.InstallStatusListener
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Implements the dialog's Callback, so the dialog's onOk and onSettings buttons land in this
 * fragment.
 */
class CameraScanFragment : Fragment(), CameraPermissionDialogFragment.Callback {

    private val crashlytics = FirebaseCrashlytics.getInstance()
    /**
     * Set only in onViewCreated, and only when a context exists; onResume checks isInitialized,
     * but the permission callback and the observers use it directly.
     */
    private lateinit var analytics: AnalyticsTracker

    private val cameraViewModel by viewModels<QrCodeViewModel>()
    /**
     * Activity-scoped, so the location it holds is shared with other fragments of the same
     * activity.
     */
    private val scanViewModel by activityViewModels<SilentLocationFinderViewModel>()
    /**
     * Assigned in onViewCreated before the listener is built, because ModuleInstallListener
     * unregisters itself through this client.
     */
    private lateinit var moduleInstallClient: ModuleInstallClient

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires. A grant starts the camera. A denial records the flag and
     * shows the prompt button, which later re-enters checkCameraPermission(true).
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                analytics.setCameraPermission(true)
                startCamera()
            } else {
                cameraViewModel.permissionDenied.value = true
                showPermissionButton()
                analytics.setCameraPermission(false)
                analytics.logEnumEvent(AnalyticsEvent.ERROR_CAMERA)
                crashlytics.log("Permission denied by user")
            }
        }

    /**
     * Stays null until inflation succeeds in onCreateView, and stays null if inflation fails, so
     * every use goes through ?.
     */
    var binding: ScanVehicleCodeBinding? = null

    inner class ModuleInstallListener : InstallStatusListener {
        override fun onInstallStatusUpdated(update: ModuleInstallStatusUpdate) {
            update.run {
                // Canceled, completed and failed end an install, so the listener is removed then.
                // For example, STATE_CANCELED unregisters it and shows no snackbar.
                if (listOf(
                        ModuleInstallStatusUpdate.InstallState.STATE_CANCELED,
                        ModuleInstallStatusUpdate.InstallState.STATE_COMPLETED,
                        ModuleInstallStatusUpdate.InstallState.STATE_FAILED
                    ).contains(installState)
                ) {
                    moduleInstallClient.unregisterListener(this@ModuleInstallListener)
                }
                if (ModuleInstallStatusUpdate.InstallState.STATE_COMPLETED == installState) {
                    /* install is done, tell the user */
                    if (isAdded && !isDetached) {
                        val message = getString(R.string.scan_barcode_scanner_downloaded)
                        try {
                            view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
                        } catch (e: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                    analytics.logEnumEvent(AnalyticsEvent.BARCODE_SCANNER_INSTALLED)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let{ analytics = AnalyticsTracker(it)}

        cameraViewModel.rideResult.observe(viewLifecycleOwner)
        {
            // Only a non-null value from getContentIfNotHandled redraws. The overlay is cleared
            // first, so one QrCodeDrawable shows at a time, labelled with the string resource
            // scanHit.path.
            it?.getContentIfNotHandled("any")?.let { scanHit ->
                binding?.scanCodeView?.overlay?.clear()
                binding?.scanCodeView?.overlay?.add(QrCodeDrawable(getString(scanHit.path), scanHit.bounds))
            }
        }
        cameraViewModel.rideCode.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled("any")?.let { vehicleCode ->
                analytics.logEnumEvent(AnalyticsEvent.RIDE_SCAN_QR)
                // Navigation needs an attached fragment; findNavController would fail otherwise.
                if(isAdded) {

                    with(findNavController(this)) {
                        // A second code can arrive after the first navigation. Firing the action
                        // from another destination would throw, so navigation happens only while
                        // the scan screen is current.
                        if (currentDestination?.id == R.id.scanVehicleFragment) {
                            // peek reads the latest location without consuming the event, so other
                            // observers still receive it.
                            val lastKnownLocation: CurrentLocation? =
                                scanViewModel.location.value?.peek()

                            // A missing location falls back to zeros. For example, with no fix yet
                            // the start-ride screen gets argLatitude 0f, argLongitude 0f and
                            // argTime 0L.
                            navigate(
                                R.id.action_scanVehicleFragment_to_startRideFragment,
                                bundleOf(
                                    "argVehicleCode" to vehicleCode,
                                    "argLatitude" to (lastKnownLocation?.location?.latitude?.toFloat() ?: 0f),
                                    "argLongitude" to (lastKnownLocation?.location?.longitude?.toFloat() ?: 0f),
                                    "argTime" to (lastKnownLocation?.time?.time ?: 0L)
                                )
                            )
                        }
                    }
                }
            }
        }

        // Same guards as the ride code, but it passes no time argument. Afterwards it sets
        // scanHandled back to false whether or not navigation ran, so scanning can continue.
        cameraViewModel.promoCode.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled("any")?.let { promoCode ->
                analytics.logEnumEvent(AnalyticsEvent.RIDE_SCAN_PROMO)
                if(isAdded) {

                    with(findNavController(this)) {
                        if (currentDestination?.id == R.id.scanVehicleFragment) {
                            /* only navigate if we are still here */
                            val lastKnownLocation: CurrentLocation? =
                                scanViewModel.location.value?.peek()

                            navigate(
                                R.id.action_scanVehicleFragment_to_promoFragment,
                                bundleOf(
                                    "argPromoCode" to promoCode,
                                    "argLatitude" to (lastKnownLocation?.location?.latitude?.toFloat() ?: 0f),
                                    "argLongitude" to (lastKnownLocation?.location?.longitude?.toFloat() ?: 0f)
                                )
                            )
                        }
                    }
                }
                /* reset the handling status */
                cameraViewModel.scanHandled.set(false)
            }
        }

        // Codes that are neither a ride code nor a promo code are only logged; scanHandled is
        // reset so the next frame can be handled.
        cameraViewModel.rawResult.observe(viewLifecycleOwner) { event ->
            if (event?.getContentIfNotHandled("any") != null) {
                /* some code we didn't understand */
                analytics.logEnumEvent(AnalyticsEvent.RIDE_SCAN_ALTERNATIVE)
                /* reset the handling status */
                cameraViewModel.scanHandled.set(false)
            }
        }

        // Starts the camera when it is allowed, else asks for it.
        checkCameraPermission(false)
        // Asks Play services whether the scanner API is present and starts a download only when it
        // is missing. Completion is reported through ModuleInstallListener.
        context?.let {
            moduleInstallClient = ModuleInstall.getClient(it)
            val moduleInstallListener = ModuleInstallListener()
            moduleInstallClient.areModulesAvailable(cameraViewModel.getScanner())
                .addOnSuccessListener { response ->
                    if (!response.areModulesAvailable()) {
                        moduleInstallClient.installModules(
                            ModuleInstallRequest.newBuilder()
                                .addApi(cameraViewModel.getScanner())
                                .setListener(moduleInstallListener)
                                .build()
                        )
                    }
                }
        }

        // Toggles the desired torch state: null becomes true, true becomes false, false becomes
        // true. startCamera's observer applies it to the camera.
        binding?.torchSwitch?.setOnClickListener {
            with(cameraViewModel) {
                torchEnabled.value = torchEnabled.value != true
            }
        }
    }

    /**
     * Granted permission starts the camera. Otherwise the prompt is shown, and then: if the system
     * wants a rationale, the dialog opens without the settings link; if the caller passes true (a
     * tap on the prompt), it opens with the link; otherwise the system request runs. On first
     * launch the call is checkCameraPermission(false), so it goes straight to the system request.
     */
    fun checkCameraPermission(shouldShowRequestPermissionRationale: Boolean) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            analytics.setCameraPermission(true)
            startCamera()
        } else {
            binding?.missingCameraPrompt?.visibility = View.VISIBLE
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                showSettingsDialog(false)
            } else {
                if (shouldShowRequestPermissionRationale) {
                    showSettingsDialog(true)
                } else {
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }
        }
    }

    /**
     * The prompt button passes true, so when the system no longer wants a rationale, the tap leads
     * to the settings variant of the dialog.
     */
    fun showPermissionButton() {
        binding?.missingCameraPrompt?.visibility = View.VISIBLE
        binding?.missingCameraPrompt?.setOnClickListener {
            checkCameraPermission(true)
        }
    }

    private fun showSettingsDialog(startSettings: Boolean) {
        // The dialog is looked up by its class-name tag so that repeated taps do not stack several
        // dialogs.
        if (childFragmentManager.findFragmentByTag(CameraPermissionDialogFragment::class.java.name) == null) {
            val dialog = CameraPermissionDialogFragment().apply {
                arguments = bundleOf("arg_link_settings" to startSettings)
            }
            dialog.show(childFragmentManager, CameraPermissionDialogFragment::class.java.name)
        }
    }

    /**
     * Creates a new controller on each call and binds it to the view lifecycle, so the camera
     * stops with the view.
     */
    private fun startCamera() {
        /* hide permission hint */
        binding?.missingCameraPrompt?.visibility = View.GONE

        /** initialize the camera controller and start the preview */
        val cameraController = LifecycleCameraController(requireContext())
        try {
            with(cameraController) {
                // Clears any earlier lifecycle binding before configuring the use cases.
                unbind()
                // Results arrive in view coordinates on the main thread and are stored in
                // cameraViewModel.proxy. Bounds used in the overlay therefore match the preview
                // view.
                setImageAnalysisAnalyzer(
                    ContextCompat.getMainExecutor(requireContext()),
                    MlKitAnalyzer(
                        listOf(cameraViewModel.getScanner()),
                        ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED,
                        ContextCompat.getMainExecutor(requireContext())
                    ) { imageProxy ->
                        cameraViewModel.proxy.set(imageProxy)
                    }
                )
                // Starts at the widest zoom (0 on the 0 to 1 linear scale).
                setLinearZoom(0f)
                setEnabledUseCases(CameraController.IMAGE_ANALYSIS)
                bindToLifecycle(viewLifecycleOwner)
            }
        } catch (e: Exception) {
            // Any setup failure is logged and brings back the prompt, so the rider can retry
            // through the permission path.
            val error = "Camera not set up properly: $e"
            analytics.logEnumEvent(AnalyticsEvent.ERROR_CAMERA)
            crashlytics.log(error)
            crashlytics.recordException(e)

            showPermissionButton()
            Toast.makeText(context, R.string.camera_error_setup, Toast.LENGTH_LONG).show()
        }

        /* show the matching torch icon for the torch state */
        cameraController.torchState.observe(viewLifecycleOwner) {
            // The icon shows the action a tap will take: the torch ON shows the flashlight-off
            // icon.
            when (it) {
                TorchState.ON -> { binding?.torchSwitch?.setImageResource(R.drawable.ic_flashlight_off_black_24dp) }
                TorchState.OFF -> { binding?.torchSwitch?.setImageResource(R.drawable.ic_flashlight_black_24dp) }
                else -> { /* pass */ }
            }
        }
        // Attaching the controller makes scanCodeView show the preview of the bound camera.
        binding?.scanCodeView?.controller = cameraController
        // The torch follows the rider's switch.
        cameraViewModel.torchEnabled.observe(viewLifecycleOwner) { cameraController.enableTorch(it) }
    }

    /**
     * Opens this app's system details page, where the rider can grant the camera permission by
     * hand.
     */
    override fun onOk() {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireContext().packageName, null)
        })
    }

    /**
     * The dialog's retry button shows the system permission request again; the result goes through
     * permissionLauncher.
     */
    override fun onSettings() {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If inflation fails, the fragment navigates back and returns a null root.
        try {
            binding = ScanVehicleCodeBinding.inflate(inflater, container)
        } catch (inflateException: InflateException) {
            if (isAdded && !isDetached) {
                val message = getString(R.string.inflate_error)
                try {
                    view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
                } catch (e: IllegalArgumentException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            findNavController(this).navigateUp()
        }
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Guards the first logScreen call, because analytics may be unset when no context was
        // present in onViewCreated.
        if(::analytics.isInitialized) {
            analytics.logScreen(CameraScanFragment::class.java.name)
        }
    }
}
