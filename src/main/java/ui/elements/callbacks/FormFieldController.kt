/*
 * Holds a text field's state as flows, with config supplying filtering, validation and raw
 * conversion. _value and _fieldState are written only in onValueChanged, and focusedFlag only in
 * onFocusChange. Displayed value, raw value, error visibility, error text, completeness and the
 * combined form entry are all derived from those three flows.
 */
package ui.elements.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.LayoutDirection
import com.stripe.android.uicore.elements.IdentifierSpec
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ui.flows.combineAsStateFlow
import ui.flows.mapAsStateFlow
import ui.flows.stateFlowOf

class FormFieldController(
    val config: AutocompleteTextFieldController,
    val onDone: (() -> Unit)?
) : FieldInput, FormFieldDispatcherHost, ValidationOutcome {

    override val trailingIcon = config.trailingIcon

    override val capitalization = config.capitalization

    override val keyboardType = config.keyboard

    override val visualTransformation = stateFlowOf(VisualTransformation.None)

    override val label = MutableStateFlow(config.label)

    private val _value = MutableStateFlow("")

    override val fieldValue: StateFlow<String> = _value.asStateFlow()

    private val rawFieldValue = _value.mapAsStateFlow { config.convertToRaw(it) }

    override val contentDescription = _value.mapAsStateFlow { it }

    /**
     * Starts as a blank error, so isComplete is false until a valid value is entered.
     */
    private val _fieldState = MutableStateFlow<FormState>(FieldStateConstants.Error.Blank)

    override val fieldState: StateFlow<FormState> = _fieldState.asStateFlow()

    override val loading: StateFlow<Boolean> = config.loading

    private val focusedFlag = MutableStateFlow(false)

    /**
     * Whether an error shows depends on focus as well as state; shouldShowError decides from both.
     */
    override val visibleError = combineAsStateFlow(_fieldState, focusedFlag) { fieldState, hasFocus ->
        fieldState.shouldShowError(hasFocus)
    }

    /**
     * Reads _fieldState.value at emission time; null while the error is hidden.
     */
    override val error = visibleError.mapAsStateFlow { visible ->
        if (visible) _fieldState.value.fieldError() else null
    }

    override val isComplete = _fieldState.mapAsStateFlow { it.isValid() }

    /**
     * ValueCombiner case 0 builds the entry from completeness and raw value, in that order.
     */
    override val formFieldValue = combineAsStateFlow(isComplete, rawFieldValue, ValueCombiner(0))

    override val placeholder: StateFlow<String?>
        get() = stateFlowOf(null)

    override val layoutDirection: LayoutDirection?
        get() = null

    override fun onFocusChange(newHasFocus: Boolean) {
        focusedFlag.value = newHasFocus
    }

    override fun onValueChanged(displayFormatted: String): FormState? {
        val currentFormValue = _fieldState.value
        // Filtering comes first, so determineState judges the stored, filtered text rather than
        // the input.
        _value.value = config.filter(displayFormatted)
        _fieldState.value = config.determineState(_value.value)
        // Returns the new state only when it differs from the previous one, otherwise null.
        return if (_fieldState.value != currentFormValue) _fieldState.value else null
    }

    override fun onDropdownItemClicked(item: FieldIcon.Dropdown.Item) {
    }

    @Composable
    override fun ComposeUI(
        enabled: Boolean,
        field: SectionField?,
        modifier: Modifier,
        hiddenIdentifiers: Set<IdentifierSpec>?,
        lastTextFieldIdentifier: IdentifierSpec?,
        nextFocusDirection: Int,
        previousFocusDirection: Int
    ) {
        // All parameters are ignored; the field is always rendered from this controller alone.
        FormFieldContent(this)
    }

    override val autofillType: AutofillType?
        get() = null

    /**
     * Raw input is fed to onValueChanged as is, so filter and determineState apply to it just as
     * to typed text.
     */
    override fun onRawValueChange(rawValue: String) {
        onValueChanged(rawValue)
    }

    override val debugLabel: String?
        get() = null

    override val showOptionalLabel: Boolean
        get() = false
}
