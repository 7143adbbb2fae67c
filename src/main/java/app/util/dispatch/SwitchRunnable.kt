package app.util.dispatch

import android.os.Process
import android.os.StrictMode
import android.widget.Toast
import androidx.fragment.app.U_2
import app.analytics.AnalyticsEvent
import app.resources.R
import com.miroza.android.helmet.HelmetSelfieFragment

/**
 * Dispatches on kind; first and second must match the types cast in the chosen branch, and any
 * unknown kind falls to the last branch.
 */
class SwitchRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when(kind){
            4 -> {val it = first as c0.x_2
                // Identity check: H runs only when second is the very object currently held in p,
                // so a stale request is ignored.
                if (second === it.p) {it.H()}
                return
            }

            3 -> {
                val fragmentActivity = first as U_2
                val cb = second as U_2.a_2
                // The callback is removed from both collections so that neither keeps a reference
                // to it.
                with(fragmentActivity){ b.remove(cb); c.remove(cb) }
                return
            }
            2 -> { val future = first as M.b_2
                val pavFragment = second as HelmetSelfieFragment
                try {
                    val cameraProvider = future.get() as a0.f_2
                    val preview = F.l0_2.a_2().f()
                    preview.F(pavFragment.binding?.previewView?.surfaceProvider)
                    val selector = F.t_2.b
                    // g is called before d, so earlier bindings are cleared before the preview is
                    // bound again.
                    cameraProvider.g()
                    cameraProvider.d(pavFragment.a0(), selector, preview, pavFragment.cameraSettings)
                } catch (e: Exception) {
                    val errString = "Camera not set up properly: $e"
                    pavFragment.analytics.logEnumEvent(AnalyticsEvent.ERROR_CAMERA)
                    val crashlytics = pavFragment.crashlytics
                    crashlytics.log(errString)
                    crashlytics.recordException(e)
                    // The toast is shown only when T() returns a non-null context.
                    pavFragment.T()?.let { ctx ->
                        Toast.makeText(
                            ctx,
                            R.string.camera_error_setup,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                return
            }
            1 -> {val it = first as H.N_2
                it.f().b(second as F.W_2.h_2)
                return
            }
            // Priority and policy are set on the calling thread before the wrapped Runnable runs,
            // so they stay in force after it returns.
            0 -> {return (first as ThreadConfig).run {
                Process.setThreadPriority(priority)
                threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                (second as Runnable).run()
            }}
            else -> {
                (first as z.s_2.a_2).b.onCameraUnavailable(second as String)
                return
            }
        }
    }
}
