/*
 * When invoked, a slot hands its background color and content to Decoration.
 */
package app.ui.textfield

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class BasicTextSlot(
    val background: Color,
    val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() =
        Decoration(background, content = content)
}
