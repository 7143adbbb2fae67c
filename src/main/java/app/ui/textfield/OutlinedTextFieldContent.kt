/*
 * Builds an outlined text field for one step of the label animation. It wraps the label,
 * placeholder and trailing content in their slot classes, resolves colors from TextFieldColors,
 * paints the container background and passes the slots to TextFieldLayout.
 */
package app.ui.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

class OutlinedTextFieldContent(
    val label: (@Composable () -> Unit)?,
    val placeholder: (@Composable () -> Unit)?,
    val text: String,
    val colors: TextFieldColors,
    val enabled: Boolean,
    val isError: Boolean,
    val interactionSource: InteractionSource,
    val trailing: (@Composable () -> Unit)?,
    val shape: Shape,
    val innerTextField: @Composable () -> Unit,
    val singleLine: Boolean,
    val contentPadding: PaddingValues,
    val overrideLabelStyleColor: Boolean,
) : @Composable (Float, Color, Color, Float) -> Unit {
    @Composable
    override fun invoke(
        labelProgress: Float, labelStyleColor: Color, labelContentColor: Color,
        placeholderAlpha: Float,
    ) {
        // labelProgress goes to PlaceholderContent, which interpolates the text style from
        // subtitle1 to caption. labelStyleColor replaces the style color only when
        // overrideLabelStyleColor is set.
        val label: (@Composable () -> Unit)? =
            label?.let {
                PlaceholderContent(
                    labelProgress, labelContentColor, it, overrideLabelStyleColor, labelStyleColor
                )
            }
        // The placeholder is only shown while the text is empty and still visible.
        val placeholder: (@Composable (Modifier) -> Unit)? =
            if (placeholder != null && text.isEmpty() && placeholderAlpha > 0f) {
                // placeholderAlpha becomes TrailingAffix's Box alpha, and enabled is the flag
                // TrailingAffix passes to placeholderColor.
                TrailingAffix(placeholderAlpha, colors, enabled, placeholder)
            } else {
                // Example: text "" with placeholderAlpha 0.3f shows the placeholder at 30 percent.
                // Text "a", or an alpha of 0f, gives null.
                null
            }
        // The leading icon color is resolved, but no leading icon is laid out.
        colors.leadingIconColor(enabled, isError).value
        val trailingIconColor = colors.trailingIconColor(enabled, isError).value
        val trailing: (@Composable () -> Unit)? =
            trailing?.let {
                BasicTextSlot(trailingIconColor, it)
            }
        // The fill is clipped to shape, so it follows the field's corners.
        val containerModifier = Modifier.background(
            colors.backgroundColor(enabled).value,
            shape
        )
        // Arguments are positional. The null between placeholder and trailing leaves that slot
        // empty.
        TextFieldLayout(
            containerModifier,
            innerTextField, label,
            placeholder, null,
            trailing, singleLine,
            labelProgress, contentPadding
        )
    }
}
