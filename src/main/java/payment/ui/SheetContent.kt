/*
 * Composable body that draws a surface with rounded corners of 16, filled with content from
 * ContentLambdas built on the sheet state and selector 1, and skips when Compose reports no
 * change.
 */
package payment.ui

import X0.b_2
import androidx.compose.runtime.Composer
import content.ContentLambdas
import material.SurfaceViews
import shapes.RoundedShapes

internal class SheetContent(@JvmField val sheetState: PaymentSheetState) : (Composer, Int) -> Unit {
    override fun invoke(present: Composer, lock: Int) {
        if ((lock and 3) == 2 && present.skipping) {
            present.skipToGroupEnd()
        } else {
            SurfaceViews.surface(
                null,
                RoundedShapes.rounded(16),
                0L,
                0L,
                null,
                0.0f,
                b_2.b(548209311, ContentLambdas(sheetState, 1), present),
                present,
                1572864,
                61
            )
        }
    }
}
