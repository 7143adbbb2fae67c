/*
 * Provides one shared composable lambda that emits nothing, for slots that need empty default
 * content.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object BottomSheetDefaults {

    val DefaultContent: ComposableLambda = composableLambdaInstance(-1845148978, false,
        EmptyContent
    )

    object EmptyContent : Function2<Composer, Int, Unit> {
        override fun invoke(p0: Composer, p1: Int) {
            // Skips the group only when the low two bits are 2 and the composer is skipping;
            // otherwise there is nothing to emit.
            if ((p1 and 3) == 2 && p0.skipping) {
                p0.skipToGroupEnd()
            }
        }
    }
}
