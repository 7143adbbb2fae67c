/*
 * Draws a slot inside a Box faded by iconSize. Its content gets the placeholder color from
 * TextFieldColors and the subtitle1 style.
 */
package app.ui.textfield

import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

class TrailingAffix(
    val iconSize: Float,
    val colors: TextFieldColors,
    val textFieldFocused: Boolean,
    val affix: @Composable () -> Unit,
) : @Composable (Modifier) -> Unit {
    @Composable
    override fun invoke(modifier: Modifier) {
        // Example: iconSize 0.5f draws the content at half opacity. OutlinedTextFieldContent
        // builds this only with a positive alpha.
        Box(modifier.alpha(iconSize)) {
            // textFieldFocused is the flag given to placeholderColor. OutlinedTextFieldContent
            // fills it with its enabled value.
            Decoration(
                colors.placeholderColor(textFieldFocused).value,
                MaterialTheme.typography.subtitle1,
                content = affix
            )
        }
    }
}
