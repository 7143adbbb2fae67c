package ui.elements.callbacks

import androidx.compose.runtime.MutableState
import com.stripe.android.uicore.elements.OTPElement as OtpElement
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

/**
 * Handles keyboard events for a text input field, specifically managing backspace/delete behavior
 * for multi-digit verification codes or OTP inputs.
 *
 * This handler moves focus to the previous input field when the delete key is pressed in an empty field,
 * enabling natural backward navigation through a series of input fields.
 *
 * @property index The current position in the input sequence. Not used when index is 0.
 * @property focusManager The FocusManager used to move focus between fields.
 * @property textInputState The element whose controller receives the cleared digit.
 * @property valueState The current value of the input field as a reactive Compose state.
 */
class BackspaceKeyHandler(
    val index: Int,
    val focusManager: FocusManager,
    val textInputState: OtpElement,
    val valueState: MutableState<String>
) : Function1<KeyEvent, Boolean> {

    /**
     * Processes keyboard events and handles backspace navigation.
     *
     * @param p1 The keyboard event.
     * @return Boolean indicating whether the event was handled (true) or not (false).
     */
    override fun invoke(p1: KeyEvent): Boolean {
        val keyEvent = p1.nativeKeyEvent
        // The first field has no previous field to move to. Only KeyDown counts, so one press
        // moves focus once. Keys pressed in a non-empty field are left to the text field.
        return if (
            index != 0 &&
            p1.type == KeyEventType.KeyDown &&
            keyEvent.keyCode == 67 &&
            valueState.value.length == 0
        ) {
            // Focus moves back before the previous digit is cleared.
            focusManager.moveFocus(FocusDirection.Previous)

            // Clears the digit at index - 1, the field that just took focus.
            textInputState.controller.onValueChanged(index - 1, "")
            true
        } else {
            // Returning false lets the event continue to other handlers.
            false
        }
    }
}
