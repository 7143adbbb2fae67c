package app.util.dispatch

import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import app.analytics.AnalyticsEvent
import com.miroza.android.R
import com.google.common.util.concurrent.ListenableFuture
import com.miroza.android.helmet.HelmetSelfieFragment

/**
 * Dispatches on kind; first and second must match the types cast in the chosen branch. Only kind 2
 * is built; the others are aside in SwitchRunnableLibraryParts.
 */
class SwitchRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when(kind){
            2 -> { val future = first as ListenableFuture<*>
                val pavFragment = second as HelmetSelfieFragment
                try {
                    val cameraProvider = future.get() as ProcessCameraProvider
                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider(pavFragment.binding?.previewView?.surfaceProvider)
                    val selector = CameraSelector.DEFAULT_FRONT_CAMERA
                    // unbindAll is called before bindToLifecycle, so earlier bindings are cleared
                    // before the preview is bound again.
                    cameraProvider.unbindAll()
                    cameraProvider.bindToLifecycle(pavFragment.viewLifecycleOwner, selector, preview, pavFragment.cameraSettings)
                } catch (e: Exception) {
                    val errString = "Camera not set up properly: $e"
                    pavFragment.analytics.logEnumEvent(AnalyticsEvent.ERROR_CAMERA)
                    val crashlytics = pavFragment.crashlytics
                    crashlytics.log(errString)
                    crashlytics.recordException(e)
                    // The toast is shown only when the fragment still has a context.
                    pavFragment.context?.let { ctx ->
                        Toast.makeText(
                            ctx,
                            R.string.camera_error_setup,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                return
            }
        }
    }
}
