package app.ui.textfield

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.lerp

/**
 * Label slot: the text style is interpolated by [textSize] and, when [enabled] is set,
 * its color is replaced by [padding].
 */
class PlaceholderContent(
    val textSize: Float,
    val color: Color,
    val content: @Composable () -> Unit,
    val enabled: Boolean,
    val padding: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // textSize is the interpolation fraction: 0f gives subtitle1, 1f gives caption, and 0.5f
        // gives a style halfway between them.
        val style = lerp(MaterialTheme.typography.subtitle1, MaterialTheme.typography.caption, textSize)
        // color is passed to Decoration on its own. padding replaces the style's text color only
        // when enabled is set.
        Decoration(
            color,
            if (enabled) style.copy(color = padding) else style,
            content = content
        )
    }
}
