// Not compiled (kept out of sources.list): the members of CallbackAdapter for the interfaces of
// library internals, moved here unchanged, with the interfaces themselves (CycleLaneRealmProxy2.Listener,
// SuccessContinuation<ConfigContainer, ConfigFetchHandler.FetchResponse>, AsyncTransform,
// FutureAdapter.Resolver, GoogleMapWrapper.Listener, DoubleFunction). The minifier merged them into
// the class: a futures transform, Compose's color space transfer function, a Google Maps internal
// listener, CameraX's postview image reader (CaptureNode), Firebase Remote Config's fetch
// continuation (ConfigContainer, ConfigFetchHandler: firebase-config internals, not served) and
// the androidx futures completer. Nothing in the build hands a CallbackAdapter to them.
package app.ride.camera

import app.analytics.AnalyticsEvent
import app.colorspace.DoubleFunction
import app.colorspace.TransferParams
import app.concurrent.ObservableFuture
import app.executors.ExecutorHolder
import app.futures.AsyncTransform
import app.futures.callback.FutureAdapter
import app.imaging.CycleLaneRealmProxy2
import app.map.polyline.GoogleMapWrapper
import app.map.data.MapEvent
import app.resources.DrawableRes
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.runtime.Log
import androidx.camera.core.ImageProxy
import com.miroza.android.ride.RideReviewFragment
import com.miroza.android.ride.ScanVehicleFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import android.content.Context
import java.util.Objects

    /**
     * target must be a function from one value to an ObservableFuture. The input is forwarded
     * unchanged and that future is returned. The unchecked cast tests only that target is a
     * Function1, so a wrong return type fails later at the caller.
     */
    override fun apply(input: Any?): ObservableFuture<Any?> {
        @Suppress("UNCHECKED_CAST")
        return (target as (Any?) -> ObservableFuture<Any?>)(input)
    }

    /**
     * The test compares x with threshold * linearSlope, so the breakpoint lies in the input's
     * scale, not in threshold's.
     */
    override fun transform(x: Double): Double {
        (target as TransferParams).run {
            // Piecewise inverse transfer: below the breakpoint it is linear, above it a power
            // curve. With gamma 2.4, offset 0.055, scale 1.055 and x 1.0 the result is (1 - 0.055)
            // / 1.055, about 0.896.
            return if (x >= threshold * linearSlope) {
                (Math.pow(x, 1.0 / gamma) - offset) / scale
            } else {
                // Linear branch. For example, with linearSlope 10 and threshold 0.05 the
                // breakpoint is 0.5, and x 0.2 returns 0.02.
                x / linearSlope
            }
        }
    }

    /**
     * Every map event is dropped; nothing is passed on to target.
     */
    override fun onEvent(event: MapEvent) {
    }

    /**
     * An IllegalStateException while acquiring is logged and swallowed, so the callback never
     * throws into the reader.
     */
    override fun onImageAvailable(reader: CycleLaneRealmProxy2) {
        // The image must be closed or handed on in every branch, or the reader runs out of
        // buffers.
        val target = (target as CaptureStage)
        var image: ImageProxy? = null
        // Only IllegalStateException is caught. When a request is current, target.output must be
        // set, or requireNonNull throws past this handler.
        try {
            image = reader.acquireLatestImage()
            // A null image means nothing was available, and the callback simply returns.
            if (image != null) {
                // Discard the postview image if there is no request left to deliver it to.
                if (target.currentRequest == null) {
                    // Logged as a warning before the image is closed, because dropping a postview
                    // is an expected outcome.
                    Log.warn("CaptureNode", "Postview image is closed due to request completed or aborted")
                    image.close()
                } else {
                    // Ownership of the image passes to the postview edge here, so it is not closed
                    // in this branch.
                    Objects.requireNonNull(target.output)
                        .postviewEdge
                        .accept(PostviewPacket(target.currentRequest, image))
                }
            }
        } catch (e: IllegalStateException) {
            // No image is held when acquiring fails, so there is nothing to close.
            Log.error("CaptureNode", "Failed to acquire latest image of postview", e)
        }
    }


    /**
     * Tasks.forResult gives a task that is already complete, so whatever continues from it runs
     * without waiting.
     */
    override fun then(result: ConfigContainer?): Task<ConfigFetchHandler.FetchResponse> {
        // The fetched container is ignored; the task resolves to the response held in target.
        return Tasks.forResult(target as ConfigFetchHandler.FetchResponse)
    }

    override fun attachCompleter(completer: FutureAdapter.Completer<Any?>): Any? {
        // The completer is wrapped in a Runnable so it can be registered as the future's listener.
        val completerTask = CompleterRunnable(completer, 3)
        // The listener runs on the main executor, so the completer's work happens on the main
        // thread.
        val executor = ExecutorHolder.main()
        // target must be an ObservableFuture, or the cast throws before the completer is attached.
        val f = target as ObservableFuture<*>
        // The completer runs on the main executor once the target future finishes.
        f.addListener(completerTask, executor)
        // The returned string only labels the adapter in debug output.
        return "transformVoidFuture [$f]"
    }
