/*
 * Holds three shared rounded-corner shapes, with 4, 12 and 14 dp corners, for reuse across
 * composables.
 */
package app.ui.switches

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object LinkDimens {
    @JvmField val linkSpacingSmall = RoundedCornerShape(4.dp)
    @JvmField val linkSpacingMedium = RoundedCornerShape(12.dp)
    @JvmField val linkSpacingLarge = RoundedCornerShape(14.dp)
}
