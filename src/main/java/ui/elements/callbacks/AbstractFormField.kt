/*
 * Base for form fields whose controller comes from the subclass's formFieldController(); the
 * getters below call it on every access rather than holding it.
 */
package ui.elements.callbacks

import com.stripe.android.uicore.elements.IdentifierSpec
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ui.flows.mapAsStateFlow

abstract class AbstractFormField(
    override val identifier: IdentifierSpec
) : SectionField {
    final override val controller get() = formFieldController()

    abstract fun formFieldController(): FormFieldDispatcherHost

    /**
     * Each value becomes a one-item list pairing this field's identifier with it, built by
     * FormFieldDispatcher case 0.
     */
    override val formFieldValueFlow
        get() = formFieldController().formFieldValue.mapAsStateFlow(FormFieldDispatcher(this, 0))

    /**
     * Only text-input controllers contribute the identifier; each read builds a fresh, fixed flow.
     */
    final override val textFieldIdentifiers: StateFlow<List<IdentifierSpec>>
        get() = MutableStateFlow(
            if (formFieldController() is FieldInput) {
                listOf(identifier)
            } else {
                emptyList()
            }
        )

    override fun updateFromRawValues(rawValuesMap: Map<IdentifierSpec, String>) {
        // Keys missing from the map leave the field untouched.
        rawValuesMap[identifier]?.let {
            formFieldController().onRawValueChange(it)
        }
    }
}
