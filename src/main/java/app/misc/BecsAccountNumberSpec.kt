/*
 * Specifies a BECS account-number text field. Typed input is reduced to at most nine digits, kept
 * unchanged between raw and display forms, and graded by length into a blank, incomplete, partial
 * or full state. The field has no icon, placeholder or visual transformation, and its focus is
 * held in a mutable flow the UI can write.
 */
package app.misc

import app.di.providers.StringResources
import app.text.TextTransformation
import app.ui.elements.callbacks.FieldIcon
import ui.elements.callbacks.FormFieldSpec
import ui.elements.callbacks.LengthValidation
import ui.elements.callbacks.TextFieldState
import ui.elements.callbacks.ValidationOutcome
import app.velocity.ValueLayoutDirection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BecsAccountNumberSpec : FormFieldSpec {
    override val trailingIcon: StateFlow<FieldIcon?> = MutableStateFlow(null)
    override val focusedFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val label: Int? = StringResources.stripe_becs_widget_account_number
    override val keyboardType: Int = 3

    override fun fromRawValue(rawValue: String): String = rawValue

    override val visualTransformation: TextTransformation?
        get() = null
    override val placeholder: String?
        get() = null
    override val capitalization: Int
        get() = 0
    override val layoutDirection: ValueLayoutDirection?
        get() = null

    override fun toRawValue(displayName: String): String = displayName

    /**
     * Keeps only the characters 0 to 9, then truncates to nine; for example, "12-34 5678901"
     * becomes "123456789".
     */
    override fun filterDigits(userTyped: String): String =
        userTyped.filter { it in digits }.take(9)

    override val isFocusable: Boolean
        get() = true
    override val isEnabled: Boolean
        get() = true

    /**
     * Thresholds are: blank gives Blank, 1 to 3 characters give Incomplete with a message, 4 to 8
     * give Partial, and 9 or more give Full. Whitespace-only input counts as blank because isBlank
     * is used.
     */
    override fun validate(input: String): TextFieldState = when {
        input.isBlank() -> ValidationOutcome.Blank
        input.length < 4 ->
            ValidationOutcome.Incomplete(
                StringResources.stripe_becs_widget_account_number_incomplete
            )
        input.length < 9 -> LengthValidation.Partial
        else -> LengthValidation.Full
    }

    private companion object {
        private val digits = '0'..'9'
    }
}
