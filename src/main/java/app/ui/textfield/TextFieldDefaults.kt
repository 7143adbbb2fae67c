/*
 * Shared fixed values: exact zero constraints, two spacings and a minimum-size modifier.
 */
package app.ui.textfield

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

object TextFieldDefaults {
    /**
     * Constraints(0, 0, 0, 0) fixes both the width and the height at exactly zero.
     */
    val ZeroInsets = Constraints(0, 0, 0, 0)

    val LabelSpacing = 16.dp

    val SupportingSpacing = 12.dp

    /** Minimum 48dp x 48dp size. */
    val DefaultModifier = Modifier.defaultMinSize(48.dp, 48.dp)
}
