/*
 * Provides a content alpha to its content: the size value when one is given, or else the tint
 * color's alpha.
 */
package app.ui.textfield

import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

class IconSlot(
    val tint: Color,
    val content: @Composable () -> Unit,
    val size: Float?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Example: size 0.5f gives alpha 0.5 whatever the tint is. Size null with a fully opaque
        // tint gives 1.
        if (size != null) {
            CompositionLocalProvider(LocalContentAlpha provides size, content = content)
        } else {
            CompositionLocalProvider(LocalContentAlpha provides tint.alpha, content = content)
        }
    }
}
