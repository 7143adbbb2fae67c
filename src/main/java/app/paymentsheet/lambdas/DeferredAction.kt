/*
 * Defers one of three zero-argument actions, picked by kind, with its inputs held in owner and
 * argument. Kind 0 passes stored payment details to a callback. Kind 1 closes a dialog and reports
 * dismissal to a reducer. Any other kind maps each alternative JSON name of a serial descriptor's
 * elements to that element's index.
 */
package app.paymentsheet.lambdas

import androidx.compose.runtime.MutableState
import app.ui.lambdas2.ActionReducer
import com.stripe.android.model.ConsumerPaymentDetails
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames

internal class DeferredAction(
    val kind: Int,
    val owner: Any?,
    val argument: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val callback = owner as (ConsumerPaymentDetails.PaymentDetails) -> Unit
            val paymentDetails = argument as ConsumerPaymentDetails.PaymentDetails
            callback.invoke(paymentDetails)
        }
        1 -> {
            val dialogState = owner as MutableState<Boolean>
            val reducer = argument as ActionReducer
            // The dialog flag is cleared before Dismiss is dispatched.
            dialogState.value = false
            reducer.onAction(ActionReducer.Action.Dismiss)
        }
        else -> {
            // Maps every alternative JSON name of an element to that element's index
            val result = LinkedHashMap<String, Int>()
            val json = argument as Json
            val configuration = json.configuration
            val serialDescriptor = owner as SerialDescriptor
            vg.r_2.d(serialDescriptor, json)
            val elementsCount = serialDescriptor.elementsCount
            for (index in 0 until elementsCount) {
                val annotations = serialDescriptor.getElementAnnotations(index)
                val filterIsInstance = annotations.filterIsInstance<JsonNames>()
                // Only the first JsonNames annotation on an element is used, and elements without
                // one add nothing; the element's own declared name is never put in the map.
                val names = filterIsInstance.firstOrNull()?.names
                names?.forEach { name ->
                    val annonName = if (serialDescriptor.kind == SerialKind.ENUM) {
                        "enum value"
                    } else {
                        "property"
                    }
                    // A repeated name throws, even when it repeats within one element's list. For
                    // example, with @JsonNames("a","b") on element x and @JsonNames("b") on
                    // element y, "b" fails at y, and the message names y and x.
                    if (result.containsKey(name)) {
                        val existingName = serialDescriptor.getElementName(result.getValue(name))
                        val elementName = serialDescriptor.getElementName(index)
                        throw vg.q_2(
                            "The suggested name '" + name + "' for " + annonName + " " + elementName + " is already one of the names for " + annonName + " " + existingName + " in " + serialDescriptor
                        )
                    } else {
                        result.put(name, index)
                    }
                }
            }
            // Returns emptyMap rather than the empty LinkedHashMap when no element declares
            // alternative names.
            if (result.isEmpty()) {
                emptyMap<String, Int>()
            } else {
                result
            }
        }
    }
}
