/*
 * Draws the stripe_continue_button_label string through n3_2.b and passes null, zero or false for
 * the other arguments.
 */
package app.ui.lambdas2

import androidx.compose.foundation.layout.RowScope

import K0.n3_2

object ContinueButtonLambda : Function3<RowScope, P0.j_2, Int, Unit> {
    override fun invoke(p1: RowScope, p2: P0.j_2, p3: Int) {
        // Only bits 0x01 and 0x10 of p3 matter. With p3 = 16, p2.s() is checked and may lead to
        // p2.v(); with p3 = 0 or 17, the label is always drawn.
        if ((p3 and 0x11) == 16 && p2.s()) {
            p2.v()
        } else {
            n3_2.b(
                A1.E_2.y(ye.l_2.stripe_continue_button_label, p2),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                p2,
                0,
                0,
                131070
            )
        }
    }
}
