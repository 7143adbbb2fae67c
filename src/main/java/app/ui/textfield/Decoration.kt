/*
 * Puts the given color, and that color's own alpha as the content alpha, in scope for a slot's
 * content. When a text style is passed, it is applied around those color values.
 */
package app.ui.textfield

import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Provides the slot's content color (and its alpha) and, when given, its text style to [content].
 */
@Composable
fun Decoration(contentColor: Color, typography: TextStyle? = null, content: @Composable () -> Unit) {
    // The color wrapper is built once as a lambda, so it runs the same way whether or not a text
    // style surrounds it.
    val colored: @Composable () -> Unit = {
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
            LocalContentAlpha provides contentColor.alpha,
            content = content,
        )
    }
    // With a null typography, the text style already in scope stays in effect.
    if (typography != null) ProvideTextStyle(typography, colored) else colored()
}
