package app.misc

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.work.workDataOf
import com.miroza.android.parking.model.TripParkingDetectionWarning
import com.stripe.android.model.CardBrand
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData
import com.stripe.android.uicore.elements.IdentifierSpec
import io.realm.Realm
import json.QueryValue
import json.encoding.ValueEncoder
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import ui.elements.callbacks.FieldInput
import ui.elements.callbacks.FieldsHolder
import ui.elements.callbacks.SectionFieldElement
import app.di.providers.SectionState
import ui.forms.FormFieldEntry
import ui.state.ClientIdentifier

/**
 * Dispatches on caseIndex; each branch casts p1 to the type that case expects, so a mismatched
 * argument throws ClassCastException.
 */
class ResponseErrorMapper(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> FieldInput.Item((p1 as CardBrand).d)
        // An incomplete entry maps to null.
        1 -> (p1 as FormFieldEntry).takeIf { it.isComplete }?.value
        2 -> (p1 as List<SectionFieldElement>).map { it.getFlow() }.let { fields ->
            val flow = if (fields.isEmpty()) {
                // combine over no flows emits nothing, so an empty section gets a single empty
                // list instead.
                flowOf(emptyList<List<Pair<IdentifierSpec, FormFieldEntry>>>().toList().flatten())
            } else {
                combine(fields) {
                    it.toList().flatten()
                }
            }
            SectionState(
                flow,
                FieldsHolder(fields = fields)
            )
        }
        3 -> {
            (p1 as FocusProperties).canFocus = false
            Unit
        }
        4 -> {
            (p1 as SemanticsPropertyReceiver)[H1.v_2.a_5] = true
            Unit
        }
        5 -> {
            (p1 as Realm).k()
            Unit
        }
        6 -> {
            (p1 as ClientIdentifier).let {
                val pm = (it as? ClientIdentifier.Payment)?.paymentMethod
                // Null parts are dropped before joining, so a non-payment identifier yields just
                // its code with no trailing "-".
                listOfNotNull(it.code(), pm?.a).joinToString("-")
            }
        }
        7 -> {
            workDataOf(
                "trip_parking_detection_warning_id" to (p1 as List<TripParkingDetectionWarning>).map { it.id }.toLongArray()
            )
        }
        8 -> (p1 as ChallengeResponseData.ChallengeSelectOption).a
        else -> {
            val (k, v) = p1 as Map.Entry<String, QueryValue>
            val builder = StringBuilder()
            // Key is quoted, value appended via toString, joined by ':'.
            ValueEncoder.appendQuoted(k, builder)
            builder.append(':').append(v)
            builder.toString()
        }
    }
}
