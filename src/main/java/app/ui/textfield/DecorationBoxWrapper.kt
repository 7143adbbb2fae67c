/*
 * Turns a set of text-field settings into the decoration lambda that receives the inner text
 * field. It picks Material's padding and forwards everything to DecorationBox.
 */
package app.ui.textfield

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.material.TextFieldDefaults

class DecorationBoxWrapper(
    val text: TextFieldValue,
    val UnfocusedEmpty: (@Composable () -> Unit)?,
    val visualTransformation: VisualTransformation,
    val label: (@Composable () -> Unit)?,
    val placeholder: @Composable ((Modifier) -> Unit)?,
    val enabled: Boolean,
    val singleLine: Boolean,
    val isFocused: Boolean,
    val interactionSource: InteractionSource,
    val shape: Shape,
    val colors: TextFieldColors,
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(
        innerTextField: @Composable () -> Unit,
    ) {
        // Material's padding without label space is used only when UnfocusedEmpty is null. Any
        // non-null UnfocusedEmpty gets label padding, whether or not label is set.
        val paddingValues =
            if (UnfocusedEmpty == null) {
                TextFieldDefaults.textFieldWithoutLabelPadding()
            } else {
                TextFieldDefaults.textFieldWithLabelPadding()
            }
        // Only the raw string of text is forwarded, so the selection in the TextFieldValue is not
        // passed on. Arguments are positional, so their order must match DecorationBox's
        // parameters.
        DecorationBox(
            text.text, innerTextField,
            visualTransformation, UnfocusedEmpty,
            label, placeholder,
            enabled, singleLine,
            isFocused, interactionSource,
            paddingValues, shape,
            colors
        )
    }
}
