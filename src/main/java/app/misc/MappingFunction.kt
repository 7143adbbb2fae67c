/*
 * Applies a one-argument mapping chosen by kind. Kind 0 resolves a string, kind 1 merges
 * section-field error flows into one derived flow, kind 3 extracts coordinates, kind 4 reads a
 * permission flag, kind 2 returns Unit, and any other kind keeps only the complete form entries.
 * Arguments are cast unchecked, so a wrong type throws.
 */
package app.misc

import app.flows.DerivedStateFlow
import app.forms.FormFieldValue
import app.support2.FlowFactory
import app.text.resolve.ResolvableTypes
import ui.elements.callbacks.CombinedFlow
import app.ui.elements.callbacks.FieldError
import app.ui.elements.callbacks.FirstErrorProvider
import ui.elements.callbacks.SectionField
import app.util.dispatch.SpanResolver
import com.miroza.android.map.model.CurrentLocation
import com.stripe.android.lpmfoundations.paymentmethod.CustomerMetadata
import kotlinx.coroutines.flow.Flow
import java.util.LinkedHashMap

/**
 * Runs one of several mapping functions, selected by [kind].
 */
class MappingFunction(val kind: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> ResolvableTypes.of(SpanResolver.resolve(arg as String))
        1 -> {
            val sectionFieldElements = arg as List<SectionField>
            val errorFlows = sectionFieldElements.map { it.controller.error }
            val errorFlow: Flow<FieldError?> = if (errorFlows.isEmpty()) {
                // With no fields, this is a constant flow holding null, the first element of an
                // empty list.
                FlowFactory.stateFlowOf(emptyList<FieldError?>().filterNotNull().firstOrNull())
            } else {
                CombinedFlow(errorFlows.toList().toTypedArray())
            }
            // The combined flow and FirstErrorProvider both receive the same errorFlows list.
            DerivedStateFlow(errorFlow, FirstErrorProvider(errorFlows))
        }
        2 -> Unit
        3 -> (arg as CurrentLocation).coordinates
        // A null permissions object, or a null flag, yields false.
        4 -> (arg as CustomerMetadata.Permissions?)?.d ?: false
        else -> {
            val map = arg as Map<*, *>
            // LinkedHashMap keeps input order; for example, {a: complete, b: incomplete, c:
            // complete} gives {a, c}.
            val completeEntries = LinkedHashMap<Any?, Any?>()
            for ((key, value) in map) {
                // Every value must be a FormFieldValue, otherwise the cast throws.
                if ((value as FormFieldValue).isComplete) {
                    completeEntries[key] = value
                }
            }
            completeEntries
        }
    }
}
