/*
 * Provides tint as the content color, then runs IconSlot, which also sets the content alpha. The
 * content therefore sees both values.
 */
package app.ui.textfield

import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

class TintedIconSlot(
    val tint: Color,
    val content: @Composable () -> Unit,
    val size: Float?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The color provider wraps IconSlot, so both IconSlot and its content read the new color.
        CompositionLocalProvider(
            LocalContentColor provides tint,
            content = IconSlot(
                tint, content, size
            )
        )
    }
}
