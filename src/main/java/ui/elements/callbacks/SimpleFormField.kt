package ui.elements.callbacks

import com.stripe.android.uicore.elements.IdentifierSpec

/**
 * Form field backed by a single [FormFieldController].
 *
 * @property identifier3 The identifier of this field
 * @property fieldController The controller holding the field's state
 */
class SimpleFormField(
    identifier: IdentifierSpec,
    TextFieldController: AutocompleteTextFieldController,
    nextField: (() -> Unit)?
) : AbstractFormField(identifier) {
    /**
     * Holds the constructor identifier so the override returns the same value as the base class.
     */
    private val identifier3 = identifier
    override val identifier: IdentifierSpec
        get() = identifier3

    /**
     * Constant, so this field always reports itself visible.
     */
    private val hidden = false
    override val isHidden: Boolean
        get() = hidden

    /**
     * Created once per field, so formFieldController() returns the same controller on every call.
     */
    val fieldController = FormFieldController(
        TextFieldController,
        onDone = nextField
    )

    override fun formFieldController(): FormFieldDispatcherHost {
        return fieldController
    }
}
