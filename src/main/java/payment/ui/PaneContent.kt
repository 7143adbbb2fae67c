/*
 * Composable body that renders SheetContent for the same sheet state inside LinkThemes.status,
 * passing it through a keyed helper, and skips when Compose reports no change.
 */
package payment.ui

import X0.b_2
import androidx.compose.runtime.Composer
import theme.LinkThemes

internal class PaneContent(@JvmField val sheetState: PaymentSheetState) : (Composer, Int) -> Unit {
    override fun invoke(present: Composer, lock: Int) {
        if ((lock and 3) == 2 && present.skipping) {
            present.skipToGroupEnd()
        } else {
            LinkThemes.status(
                false,
                b_2.b(1034082403, SheetContent(sheetState), present),
                present,
                48
            )
        }
    }
}
