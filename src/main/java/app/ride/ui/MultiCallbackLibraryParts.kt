// Not compiled (kept out of sources.list): the callbacks of MultiCallback that the minifier merged
// into it from CameraX's camera2 pipeline and Stripe's 3DS2 views (an image writer bridge, a
// capture session's config update, a colour transfer curve), with the interfaces they implement
// (FrameReader.OnImageAvailableListener, stripe3ds2's e_2.a_2, DoubleOperator,
// FutureAdapter.Resolver), and the branch of onFailure() for value 0, moved here unchanged. Their
// project names (app.session.CaptureSessionController, app.capture.ImageWriterBridge,
// app.color.{TransferCurve,DoubleOperator}, app.camera.FrameReader, app.futures.FutureAdapter)
// exist nowhere. Value 0 is ConfirmEndRideFragment's location settings failure, which that screen
// handles itself; its resolutionHandler and onResolutionFailed exist nowhere.
package app.ride.ui

import android.content.IntentSender
import app.camera.FrameReader
import app.capture.ImageWriterBridge
import app.color.DoubleOperator
import app.color.TransferCurve
import app.futures.FutureAdapter
import app.session.CaptureSessionController
import com.miroza.android.ride.ConfirmEndRideFragment
import com.google.android.gms.tasks.OnFailureListener


    /**
     * Each available frame is acquired and queued only while the bridge is open; once it is
     * closed, frames are left unacquired in the reader.
     */
    override fun onImageAvailable(
        reader: FrameReader
    ) {
        val bridge = target as ImageWriterBridge
        // Holding the bridge lock keeps a close from racing the queueing of an image.
        synchronized(bridge.lock) {
            if (!bridge.closed) {
                // A null wrapper from acquireImage, or a null image inside it, ends the call
                // without queuing anything.
                val image = reader.acquireImage()?.image
                if (image != null) {
                    // With overrideTimestamp off the image keeps its own timestamp; with it on and
                    // a timestamp of 5000, the image is stamped 5000 before it is queued.
                    if (bridge.overrideTimestamp) {
                        val timestamp = bridge.timestamp
                        // -1 means no timestamp was set, so the image keeps its own.
                        if (timestamp != -1L) {
                            ImageWriterBridge.TimestampSetter.set(image, timestamp)
                        }
                    }
                    // Queuing stays inside the lock and after any timestamp change, so the writer
                    // receives the final timestamp.
                    bridge.imageWriter.queueInputImage(image)
                }
            }
        }
    }

    override fun attachCompleter(
        completer: FutureAdapter.Completer
    ): Any {
        val session = target as CaptureSessionController
        // The update runs on the session's executor rather than the calling thread, so this method
        // returns before the session config is updated.
        session.executor.execute { session.updateSessionConfig(completer) }
        // The returned string is the tag for the future being completed.
        return "updateSessionConfigAsync"
    }

    /**
     * For example, with threshold 0.04, scale 1, offset 0, gamma 2 and linearScale 0.5, dt 0.5
     * gives 0.25 while dt 0.02 gives 0.01.
     */
    override fun applyAsDouble(
        dt: Double
    ): Double {
        val curve = target as TransferCurve
        // Piecewise curve: at or above threshold, (scale * dt + offset) raised to gamma; below it,
        // a linear dt * linearScale.
        return if (dt >= curve.threshold) Math.pow(curve.scale * dt + curve.offset, curve.gamma) else dt * curve.linearScale
    }
            0 -> {
                val fragment = target as ConfirmEndRideFragment
                // Only failures with a resolution value are handed to the resolution handler;
                // others are ignored.
                if (e is com.google.android.gms.common.api.b_2 && e.status.c != null) {
                    try {
                        // If the handler throws SendIntentException, the fragment's
                        // onResolutionFailed runs instead; any other exception from it propagates.
                        fragment.resolutionHandler.invoke(e)
                    } catch (sendException: IntentSender.SendIntentException) {
                        fragment.onResolutionFailed()
                    }
                }
            }
