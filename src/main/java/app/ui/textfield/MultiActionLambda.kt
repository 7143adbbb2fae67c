package app.ui.textfield

import android.content.Intent
import android.hardware.Camera
import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.error
import camera.CameraController
import com.miroza.android.R
import com.miroza.android.map.MapFragment
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition
import decoding.DecodeStrategy
import network.ResponseParser
import option.Option
import picker.PickerEvent
import picker.PickerState
import picker.PickerViewModel
import recollection.RecollectionData
import recollection.RecollectionHandler
import app.parking.ParkingArea2

/**
 * action picks the branch and fixes the types that first, second and p1 must have. A mismatch
 * fails with ClassCastException. Every action outside 0 to 4 runs the camera branch.
 */
class MultiActionLambda(
    val action: Int, val first: Any?, val second: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // first is used when it is non-null. Only then must second be a non-null String.
                val value = (first as String?)
                    ?: (second as String)
                receiver.error(value)
                return Unit
            }

            1 -> {
                val option = p1 as Option
                // The picker text is read from the state at call time, not at construction.
                val input = ((second as State<*>).value as PickerState).text
                val event = PickerEvent.Select(option, input)
                (first as PickerViewModel).onEvent(event)
                return Unit
            }

            2 -> {
                val recollectionData = p1 as RecollectionData
                val parameters = second as ConfirmationDefinition.Parameters
                val appearance = parameters.appearance
                val isLiveMode = parameters.intent.isLiveMode
                (first as RecollectionHandler).launch(
                    recollectionData,
                    appearance,
                    isLiveMode
                )
                return Unit
            }

            3 -> {
                val fragment = first as MapFragment
                // Fails early when the navigation has not been injected yet.
                fragment.mapFragmentNavigation
                val parkingArea = second as ParkingArea2
                val position = parkingArea.position
                val label = parkingArea.label
                // latitude, longitude and label are the format arguments of the directions string
                // resource.
                val uri = Uri.parse(
                    fragment.getString(
                        R.string.all_directions_intent,
                        position.latitude.toString(),
                        position.longitude.toString(),
                        label
                    )
                )
                // If no activity handles the VIEW intent, startActivity throws and the directions
                // are not tracked.
                fragment.startActivity(Intent("android.intent.action.VIEW", uri))
                fragment.analytics.trackDirections(parkingArea.id)
                return Unit
            }

            4 -> {
                val parser = first as ResponseParser
                val strategy = second as DecodeStrategy
                val body = p1 as String
                // Decode failures come back as a failed Result instead of being thrown. Cast
                // errors above this line are still thrown.
                return runCatching { parser.decoder.decode(body, strategy) }
            }

            else -> {
                val camera = p1 as Camera
                val controller = second as CameraController
                val supported = controller.isCameraSupported(camera)
                @Suppress("UNCHECKED_CAST")
                (first as (Boolean) -> Unit).invoke(supported)
                return Unit
            }
        }
    }
}
