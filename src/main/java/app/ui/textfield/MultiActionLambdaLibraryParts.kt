// Not compiled (kept out of sources.list): the branches of MultiActionLambda.invoke() for actions 0
// to 2, 4 and any other action, moved here unchanged. They are library code merged into the class
// by the minifier: Stripe's text field error semantics, option picker, CVC recollection launch,
// a response decoder and a camera support check.
package app.ui.textfield

import android.hardware.Camera
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.error
import camera.CameraController
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition
import decoding.DecodeStrategy
import network.ResponseParser
import option.Option
import picker.PickerEvent
import picker.PickerState
import picker.PickerViewModel
import recollection.RecollectionData
import recollection.RecollectionHandler

            /**
             * Kind 0 sets a semantics error on the receiver passed as p1.
             */
            0 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // first is used when it is non-null. Only then must second be a non-null String.
                val value = (first as String?)
                    ?: (second as String)
                // Setting error marks the node as invalid for accessibility services, with value
                // as the spoken description.
                receiver.error(value)
                return Unit
            }

            /**
             * Kind 1 sends the picked option and the current picker text to the view model as one
             * select event.
             */
            1 -> {
                val option = p1 as Option
                // The picker text is read from the state at call time, not at construction.
                val input = ((second as State<*>).value as PickerState).text
                val event = PickerEvent.Select(option, input)
                (first as PickerViewModel).onEvent(event)
                return Unit
            }

            /**
             * Kind 2 launches recollection with the data in p1, using the appearance and live mode
             * read from the confirmation parameters held in second.
             */
            2 -> {
                val recollectionData = p1 as RecollectionData
                val parameters = second as ConfirmationDefinition.Parameters
                val appearance = parameters.appearance
                // The live-mode flag is read from the intent inside the parameters, not from the
                // handler.
                val isLiveMode = parameters.intent.isLiveMode
                (first as RecollectionHandler).launch(
                    recollectionData,
                    appearance,
                    isLiveMode
                )
                return Unit
            }

            /**
             * Kind 4 decodes the string body with the parser's decoder and the strategy in second.
             * Unlike the other kinds, it returns a Result instead of Unit.
             */
            4 -> {
                val parser = first as ResponseParser
                val strategy = second as DecodeStrategy
                val body = p1 as String
                // Decode failures come back as a failed Result instead of being thrown. Cast
                // errors above this line are still thrown.
                return runCatching { parser.decoder.decode(body, strategy) }
            }

            else -> {
                // Any other kind asks the controller whether the camera in p1 is supported and
                // hands that Boolean to the callback held in first.
                val camera = p1 as Camera
                val controller = second as CameraController
                val supported = controller.isCameraSupported(camera)
                // The function's parameter type cannot be checked at run time. So this cast
                // accepts any one-argument function, and a mismatch would only fail inside invoke.
                @Suppress("UNCHECKED_CAST")
                (first as (Boolean) -> Unit).invoke(supported)
                return Unit
            }
