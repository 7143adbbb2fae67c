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
 * Dispatches one callback per interface to the target object. Each override casts target to the
 * type that interface expects, so the target must match the interface it is invoked through or a
 * ClassCastException follows.
 */
class CallbackAdapter(val target: Any, val kind: Int) :
    CycleLaneRealmProxy2.Listener, TabLayoutMediator.TabConfigurationStrategy, OnSuccessListener<Any?>, OnCompleteListener<Any?>,
    SuccessContinuation<ConfigContainer, ConfigFetchHandler.FetchResponse>, AsyncTransform<Any?, Any?>,
    FutureAdapter.Resolver<Any?>, GoogleMapWrapper.Listener, DoubleFunction {

    override fun apply(input: Any?): ObservableFuture<Any?> {
        @Suppress("UNCHECKED_CAST")
        return (target as (Any?) -> ObservableFuture<Any?>)(input)
    }

    override fun transform(x: Double): Double {
        (target as TransferParams).run {
            // Piecewise inverse transfer: below the breakpoint it is linear, above it a power
            // curve. With gamma 2.4, offset 0.055, scale 1.055 and x 1.0 the result is (1 - 0.055)
            // / 1.055, about 0.896.
            return if (x >= threshold * linearSlope) {
                (Math.pow(x, 1.0 / gamma) - offset) / scale
            } else {
                x / linearSlope
            }
        }
    }

    override fun onEvent(event: MapEvent) {
    }

    override fun onImageAvailable(reader: CycleLaneRealmProxy2) {
        // The image must be closed or handed on in every branch, or the reader runs out of
        // buffers.
        val target = (target as CaptureStage)
        var image: ImageProxy? = null
        try {
            image = reader.acquireLatestImage()
            if (image != null) {
                // Discard the postview image if there is no request left to deliver it to.
                if (target.currentRequest == null) {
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
            Log.error("CaptureNode", "Failed to acquire latest image of postview", e)
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val target: ScanVehicleFragment = (this.target as ScanVehicleFragment)
        // Set the correct icons for the NFC / Scan / Type tabs
        val viewPagerAdapter = target.pagerAdapter
        val nfcEnabled = viewPagerAdapter.nfcEnabled

        val iconResourceId = if (nfcEnabled && (position == 0)) {
            DrawableRes.ic_nfc_pink_24dp
        } else if (nfcEnabled && (position == 2)) {
            DrawableRes.ic_keyboard_black_24dp
        } else if (!nfcEnabled && (position == 1)) {
            DrawableRes.ic_keyboard_black_24dp
        } else {
            DrawableRes.ic_qr_code_scan_black_24dp
        }
        tab.setIcon(iconResourceId)

        // Set the correct labels for the NFC / Scan / Type tabs
        val nameResourceId = if (nfcEnabled && (position == 0)) {
            StringResourceIds.ride_switch_nfc_description
        } else if (nfcEnabled && (position == 2)) {
            StringResourceIds.ride_switch_type_description
        } else if (!nfcEnabled && (position == 1)) {
            StringResourceIds.ride_switch_type_description
        } else {
            StringResourceIds.ride_switch_scan_description
        }
        tab.setText(nameResourceId)

        // Set the correct ids for each tab so that UI tests can find them
        val idResourceId = if (nfcEnabled && (position == 0)) {
            ResourceIds.nfcTab
        } else if (nfcEnabled && (position == 2)) {
            ResourceIds.typeTab
        } else if (!nfcEnabled && (position == 1)) {
            ResourceIds.typeTab
        } else {
            ResourceIds.scanTab
        }
        tab.id = idResourceId
    }

    override fun onSuccess(result: Any?) {
        // Both kinds call target the same way; kind does not change the behavior here.
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            1 -> (target as (Any?) -> Any?)(result)
            else -> (target as (Any?) -> Any?)(result)
        }
    }

    override fun onComplete(reviewFlow: Task<Any?>) {
        val target: RideReviewFragment = (this.target as RideReviewFragment)
        // The preference is written only on success, so a failed flow will show the prompt again.
        if (reviewFlow.isSuccessful) {
            val myAnalytics = target.analytics
            myAnalytics.logEnumEvent(AnalyticsEvent.RATE_THE_APP)

            // context is null once the fragment is detached, in which case the flag is not saved.
            val sharedPref = target.context?.getSharedPreferences(
                    target.getString(StringResourceIds.preference_file_key), Context.MODE_PRIVATE)
            if (sharedPref != null) {
                with (sharedPref.edit()) {
                    putBoolean("rate_the_app", true)
                    apply()
                }
            }
        } else {
            val myAnalytics = target.analytics
            myAnalytics.logEnumEvent(AnalyticsEvent.SHOW_RATE_THE_APP_FAILED)
        }
    }

    override fun then(result: ConfigContainer?): Task<ConfigFetchHandler.FetchResponse> {
        // The fetched container is ignored; the task resolves to the response held in target.
        return Tasks.forResult(target as ConfigFetchHandler.FetchResponse)
    }

    override fun attachCompleter(completer: FutureAdapter.Completer<Any?>): Any? {
        val completerTask = CompleterRunnable(completer, 3)
        val executor = ExecutorHolder.main()
        val f = target as ObservableFuture<*>
        // The completer runs on the main executor once the target future finishes.
        f.addListener(completerTask, executor)
        // The returned string only labels the adapter in debug output.
        return "transformVoidFuture [$f]"
    }
}
