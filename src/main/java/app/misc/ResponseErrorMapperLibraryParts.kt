// Not compiled (kept out of sources.list): the branches of ResponseErrorMapper.invoke() for cases
// 0, 2, 4, 6 and any other case, moved here unchanged. They are library internals merged into the
// class by the minifier: Stripe payment form internals (a card brand dropdown item, a section's
// combined field flow, a client identifier's code; Stripe 21.x, not served), a Compose semantics
// key under an obfuscated name, and kotlinx.serialization's JSON object printing (internal
// printQuoted). Nothing in the build builds a ResponseErrorMapper.
package app.misc

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.stripe.android.model.CardBrand
import com.stripe.android.uicore.elements.IdentifierSpec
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

        0 -> FieldInput.Item((p1 as CardBrand).d)

        /**
         * Case 2 turns each section field into its flow. The resulting state emits the flattened
         * list of every field's (identifier, entry) pairs.
         */
        2 -> (p1 as List<SectionFieldElement>).map { it.getFlow() }.let { fields ->
            val flow = if (fields.isEmpty()) {
                // combine over no flows emits nothing, so an empty section gets a single empty
                // list instead.
                flowOf(emptyList<List<Pair<IdentifierSpec, FormFieldEntry>>>().toList().flatten())
            } else {
                // combine waits until every field has emitted once, then re-emits on any change.
                // Fields emitting [a] and [b, c] give [a, b, c], in field order.
                combine(fields) {
                    it.toList().flatten()
                }
            }
            // The holder receives the same per-field flows, in the same order, as the combined
            // flow.
            SectionState(
                flow,
                FieldsHolder(fields = fields)
            )
        }

        /**
         * Case 4 sets one semantics key to true on the receiver.
         */
        4 -> {
            (p1 as SemanticsPropertyReceiver)[H1.v_2.a_5] = true
            Unit
        }

        6 -> {
            (p1 as ClientIdentifier).let {
                // Only a Payment identifier with a payment method adds a second part, pm's a,
                // which is joined to the code with "-".
                val pm = (it as? ClientIdentifier.Payment)?.paymentMethod
                // Null parts are dropped before joining, so a non-payment identifier yields just
                // its code with no trailing "-".
                listOfNotNull(it.code(), pm?.a).joinToString("-")
            }
        }

        else -> {
            // Any other case takes p1 as a map entry and renders it as one key:value string, using
            // a fresh builder on each call.
            val (k, v) = p1 as Map.Entry<String, QueryValue>
            val builder = StringBuilder()
            // Key is quoted, value appended via toString, joined by ':'.
            ValueEncoder.appendQuoted(k, builder)
            builder.append(':').append(v)
            builder.toString()
        }
