/*
 * Defines a header element for a form that is always visible and contributes no field values,
 * hidden identifiers or error. Its identity rests only on identifier and currency, and equals,
 * hashCode and toString all follow that same pair.
 */
package app.misc

import app.forms.FormFieldValue
import app.support2.FlowFactory
import ui.elements.callbacks.FormElement
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.uicore.elements.IdentifierSpec
import kotlinx.coroutines.flow.StateFlow

/**
 * An element that shows the AfterpayClearpay header
 */
class AfterpayClearpayHeaderElement(
    override val identifier: IdentifierSpec,
    val currency: String?,
) : FormElement {
    override val isHidden: Boolean
        get() = false
    override val fieldOptions: StateFlow<List<Pair<IdentifierSpec, FormFieldValue>>>
        get() = FlowFactory.stateFlowOf(emptyList())
    override val hiddenIdentifiers: StateFlow<List<IdentifierSpec>>
        get() = FlowFactory.stateFlowOf(emptyList())
    override val error: ResolvableString?
        get() = null

    /**
     * Null or any other type compares unequal through the ?: false fallback.
     */
    override fun equals(other: Any?) = (other as? AfterpayClearpayHeaderElement)?.let {
        identifier == it.identifier &&
            currency == it.currency
    } ?: false

    override fun hashCode(): Int {
        // This uses the usual multiplier-31 combination, so two elements with equal identifier and
        // currency always produce the same hash, as equals requires.
        var result = identifier.hashCode()
        // the controller is always null and contributes 0
        result = 31 * result
        result = 31 * result + (currency?.hashCode() ?: 0)
        return result
    }

    /**
     * Reports controller=null to match the empty step in hashCode.
     */
    override fun toString(): String =
        "AfterpayClearpayHeaderElement(identifier=$identifier, controller=null, currency=$currency)"
}
