/*
 * Composable slot functions chosen by result. With 0, block is drawn as a String in the text
 * button style inside a RowScope. Any other value invokes block as a ComposableLambda, with p2 as
 * the Composer and p3 as a flags bitmask.
 */
package app.misc

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.stripe.res.LocalTextStyle
import androidx.compose.material.Text

/**
 * Composable slot lambdas: [result] 0 draws a TextButton label from [block],
 * any other value runs [block] as composable content.
 */
class ContentSlotLambda(val block: Any?, val result: Int) : Function3<Any?, Any?, Int, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Int): Any? {
        when (result) {
            0 -> {
                val result = (p1 as RowScope)
                val scope = p2 as Composer

                val i = p3
                // Masking with 0x11 and comparing to 16 means bit 0x10 is set and bit 0x01 is
                // clear. A p3 of 16 with a skipping composer skips the group, while 17 or 0 draws
                // the text.
                if ((i and 0x11) == 16 && scope.skipping) {
                    scope.skipToGroupEnd()
                } else {
                    Text(
                        text = this.block as String,
                        style = LocalTextStyle.current.textButtonStyle
                    )
                }
                return Unit
            }
            else -> {
                val result = (p1 as String)
                val scope = p2 as Composer
                val i = p3
                // This uses the same skip test as above. Otherwise block runs with the composer
                // and a flags value of 0.
                if ((i and 0x11) == 16 && scope.skipping) {
                    scope.skipToGroupEnd()
                } else {
                    (this.block as ComposableLambda)(scope, 0)
                }
                return Unit
            }
        }
    }
}
