package app.ride.ui

import android.content.IntentSender
import app.analytics.AnalyticsEvent
import app.callback.CallbackWrapper
import app.camera.FrameReader
import app.capture.ImageWriterBridge
import app.color.DoubleOperator
import app.color.TransferCurve
import app.futures.FutureAdapter
import app.location.LocationSettingsClients
import app.session.CaptureSessionController
import com.miroza.android.map.MapFragment
import com.miroza.android.ride.ConfirmEndRideFragment
import com.google.android.gms.tasks.OnFailureListener
import java.lang.ref.WeakReference

/**
 * value selects the onFailure branch: 0 treats target as ConfirmEndRideFragment, any other value
 * as MapFragment. Each other callback casts target to its own type.
 */
class MultiCallback(
    val target: Any,
    val value: Int
)
    : OnFailureListener, FrameReader.OnImageAvailableListener,
    com.stripe.android.stripe3ds2.views.e_2.a_2, DoubleOperator, FutureAdapter.Resolver {

    override fun onImageAvailable(
        reader: FrameReader
    ) {
        val bridge = target as ImageWriterBridge
        // Holding the bridge lock keeps a close from racing the queueing of an image.
        synchronized(bridge.lock) {
            if (!bridge.closed) {
                val image = reader.acquireImage()?.image
                if (image != null) {
                    if (bridge.overrideTimestamp) {
                        val timestamp = bridge.timestamp
                        // -1 means no timestamp was set, so the image keeps its own.
                        if (timestamp != -1L) {
                            ImageWriterBridge.TimestampSetter.set(image, timestamp)
                        }
                    }
                    bridge.imageWriter.queueInputImage(image)
                }
            }
        }
    }

    override fun attachCompleter(
        completer: FutureAdapter.Completer
    ): Any {
        val session = target as CaptureSessionController
        session.executor.execute { session.updateSessionConfig(completer) }
        // The returned string is the tag for the future being completed.
        return "updateSessionConfigAsync"
    }

    override fun applyAsDouble(
        dt: Double
    ): Double {
        val curve = target as TransferCurve
        // Piecewise curve: at or above threshold, (scale * dt + offset) raised to gamma; below it,
        // a linear dt * linearScale.
        return if (dt >= curve.threshold) Math.pow(curve.scale * dt + curve.offset, curve.gamma) else dt * curve.linearScale
    }

    override fun onFailure(
        e: Exception
    )  {
        when(value){
            0 -> {
                val fragment = target as ConfirmEndRideFragment
                // Only failures with a resolution value are handed to the resolution handler;
                // others are ignored.
                if (e is com.google.android.gms.common.api.b_2 && e.status.c != null) {
                    try {
                        fragment.resolutionHandler.invoke(e)
                    } catch (sendException: IntentSender.SendIntentException) {
                        fragment.onResolutionFailed()
                    }
                }
            }
            else -> {
                val fragment = target as MapFragment
                fragment.analytics.log(AnalyticsEvent.LOCATION_CLIENT_OFF)
                // Replaces the settings client and callback wrapper; the weak reference lets the
                // fragment be collected while the wrapper lives.
                fragment.settingsClient = LocationSettingsClients.create(fragment.H0())
                fragment.callbackWrapper = CallbackWrapper(WeakReference(fragment))
            }
        }
    }

}
