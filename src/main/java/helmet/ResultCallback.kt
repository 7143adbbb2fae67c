package helmet

import android.Manifest
import androidx.activity.result.ActivityResultCallback
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.miroza.android.helmet.HelmetSelfieFragment
import app.util.dispatch.SwitchRunnable
import app.analytics.AnalyticsEvent

/**
 * One callback class serves several result contracts; kind picks how value and target are cast, so
 * a mismatched kind and target fails with a ClassCastException at delivery. Only kind 0 is built;
 * the others are aside in ResultCallbackLibraryParts.
 */
class ResultCallback(val target: Any, val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(value: Any?) {
        when (kind) {
                /**
             * Callback called on result from system camera
             * permission dialog
             * */
            0 -> {
                // The permission contract delivers a Boolean here; any other kind 0 payload throws
                // on this cast.
                val permissionGranted = value as Boolean
                val fragment = target as HelmetSelfieFragment
                if (permissionGranted) {
                    fragment.analytics.logEnumEvent(AnalyticsEvent.CAMERA_PERMISSION_ACCEPTED)
                    fragment.analytics.setCameraPermission(true)
                    // The provider is obtained asynchronously; the listener runs on the main
                    // thread so the fragment's views can be touched once the future completes.
                    val cameraProviderFuture = ProcessCameraProvider.getInstance(fragment.requireActivity())
                    cameraProviderFuture
                            .addListener(SwitchRunnable(2, cameraProviderFuture, fragment),
                                    ContextCompat.getMainExecutor(fragment.requireActivity()))
                } else {
                    fragment.analytics.logEnumEvent(AnalyticsEvent.CAMERA_PERMISSION_DENIED)
                    fragment.analytics.setCameraPermission(false)
                    // True when the user denied without choosing never to be asked again; false
                    // means the system will no longer show the dialog, so the fragment is told via
                    // the flag.
                    if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        // Show permission dialog
                        fragment.showPermissionDialog(false)
                    } else {
                        fragment.showPermissionDialog(true)
                    }
                }
            }
        };
    }
}
