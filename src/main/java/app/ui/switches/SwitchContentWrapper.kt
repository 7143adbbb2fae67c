/*
 * Wraps a composable lambda so it is skipped when the composer allows skipping, and otherwise
 * invoked with zero change flags.
 */
package app.ui.switches

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

class SwitchContentWrapper(
    val content: ComposableLambda
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Low bits equal to 2 mean unchanged input.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            content.invoke(composer, 0)
        }
    }
}
