/*
 * Draws a full-width action button in one of two styles chosen by a BacsState's ordinal. Ordinal 1
 * gives a transparent Material 3 text button in the theme's primary colour. Ordinal 0 hands the
 * label and click to ActionButtonLambda with the button always enabled. Any other ordinal throws.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import buttons.ActionButtonLambda

@Composable
fun ActionButton(
    kind: BacsState,
    label: String,
    onClick: () -> Unit
) {
    // Matching on ordinal ties each style to the constant's declaration position, so reordering
    // the BacsState constants swaps the styles.
    when(kind.ordinal) {
        1 -> {
            val textStyle = MaterialTheme.typography.labelLarge.copy(color = MaterialTheme.colorScheme.primary)
            TextButton(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = true,
                shape = MaterialTheme.shapes.small,
                colors = ButtonDefaults.textButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.primary
                )
            ) { Text(label, style = textStyle) }
        }
        0 -> {
             ActionButtonLambda(label, true, onClick)
        }
        else -> throw NoWhenBranchMatchedException()
    }
}
