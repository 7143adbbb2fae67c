package ui.elements.callbacks

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusState

/**
 * Stores [focusedFieldIndex] when the field gains focus; when it loses focus and
 * [resetOnBlur] is set, the stored index is reset to -1.
 */
class FocusChangedHandler(
    val focusedFieldIndex: Int,
    val resetOnBlur: Boolean,
    val focusManager: MutableIntState
) : Function1<FocusState, Unit> {

    /**
     * -1 marks that no field holds focus.
     */
    override fun invoke(p1: FocusState) {
        if (p1.isFocused) {
            focusManager.intValue = focusedFieldIndex
        } else if (p1.isFocused.not() && resetOnBlur) {
            focusManager.intValue = -1
        }
    }
}
