package app.ui.switches

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Composable wrapper that ShowLinkContent remembers and passes on as the themed content. The
 * selector is kept but not read.
 */
class ContentWrapper(
    @JvmField val content: ComposableLambda,
    @JvmField val selector: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        // Skip when the flags report no change and the composer may skip
        if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The content is always invoked with flags 0.
            content.invoke(composer, 0)
        }
        return Unit
    }
}
