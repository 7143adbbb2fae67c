/*
 * Resolves the label color for an input phase from Material's TextFieldColors.
 */
package app.ui.textfield

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class FocusColorSelector(
    val colors: TextFieldColors,
    val interactionSource: InteractionSource,
    val enabled: Boolean,
    val isFocused: Boolean,
) : @Composable (InputPhase) -> Color {
    @Composable
    override fun invoke(phase: InputPhase): Color {
        // Example: phase UnfocusedEmpty with isFocused true still passes false, so the phase
        // overrides focus.
        val error = if (phase == InputPhase.UnfocusedEmpty) false else isFocused
        val color = colors.labelColor(enabled, error, interactionSource)
        // labelColor returns a State, and reading value here recomposes the caller when that color
        // changes.
        return color.value
    }
}
