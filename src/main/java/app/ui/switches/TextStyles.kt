/*
 * Builds a single t3_2 from six H_2 text styles. All six share textFamily, the zero long and int
 * fields and the trailing 16646105, and differ only in their two E0_2.H sizes and their B_2 value.
 */
package app.ui.switches

import Be.E0_2
import J1.H_2
import K0.t3_2
import O1.B_2
import O1.o_2

object TextStyles {
    val textStyles: t3_2

    init {
        val textFamily = o_2.a

        // For example, this style passes 24 as its first size and 32 as its second.
        val displayLarge: H_2 = H_2(0L, E0_2.H(24), B_2.u, textFamily, 0L, 0, E0_2.H(32), 16646105)
        val displaySmall: H_2 = H_2(0L, E0_2.H(16), B_2.u, textFamily, 0L, 0, E0_2.H(24), 16646105)
        val displayLargeRegular: H_2 = H_2(0L, E0_2.H(16), B_2.f, textFamily, 0L, 0, E0_2.H(24), 16646105)
        val displaySmallRegular: H_2 = H_2(0L, E0_2.H(14), B_2.f, textFamily, 0L, 0, E0_2.H(20), 16646105)
        val textFieldLabel: H_2 = H_2(0L, E0_2.H(16), B_2.t, textFamily, 0L, 0, E0_2.H(24), 16646105)
        val displayAgain: H_2 = H_2(0L, E0_2.H(12), B_2.f, textFamily, 0L, 0, E0_2.H(18), 16646105)

        // The six styles are passed by position, so their order decides which t3_2 slot each one
        // fills.
        textStyles = t3_2(
            displayLarge,
            displaySmall,
            displayLargeRegular,
            displaySmallRegular,
            textFieldLabel,
            displayAgain,
            8635
        )
    }
}
