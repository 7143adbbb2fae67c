/*
 * Draws content for an Nd.o_2 value. For c_2 it draws a loading indicator; for a_2 it registers an
 * effect keyed on the value and then draws a checkmark image; for null or b_2 it draws nothing.
 * Each branch balances its composer.K calls with composer.B calls, including the a_2 branch, which
 * opens two groups and closes both.
 */
package app.ui.lambdas2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.ui.Modifier

object AnimatedContentLambda : Function4<AnimatedContentScope, Nd.o_2?, P0.j_2, Int, Unit> {
    override fun invoke(state: AnimatedContentScope, p2: Nd.o_2?, composer: P0.j_2, changed: Int) {
        val modifier = Modifier
        when {
            p2 is Nd.o_2.c_2 -> {
                composer.K(1403599497)
                // The color comes from calling f() on the K0.k0_2 value read through
                // composer.y(K0.l0_2.a_5); the a_2 branch reads it the same way.
                val color = (composer.y(K0.l0_2.a_5) as K0.k0_2).f()
                val strokeWidth = B0.B_2.t(app.ids.F_2.stripe_paymentsheet_loading_indicator_stroke_width, composer)
                ye.c_2.a(
                    androidx.compose.foundation.layout.f_2.g(modifier, 48f),
                    color,
                    strokeWidth,
                    0L,
                    composer,
                    6,
                    24
                )
                composer.B()
            }
            p2 is Nd.o_2.a_2 -> {
                composer.K(1403918735)
                composer.K(2123498895)
                // Worked values: if changed and 0x70 is 0, the xor gives 48, so composer.k(p2)
                // decides. If it is 0x20, the xor gives 16, and the second test (0x20 == 32)
                // returns true. If it is 0x10, both tests are false.
                val stateChanged =
                    ((changed and 0x70) xor 0x30) > 32 && composer.k(p2) || (changed and 0x30) == 32
                var effect = composer.f()
                // The effect is rebuilt from p2 and stored with composer.C only when stateChanged
                // is true or the cached value is identical to P0.j_2.a_2.a. Otherwise the value
                // returned by composer.f() is reused.
                if (stateChanged || effect === P0.j_2.a_2.a) {
                    effect = Od.z_2(p2, null)
                    composer.C(effect)
                }
                composer.B()
                // p2 is passed as the key, so a different a_2 instance is tied to its own effect.
                P0.N_2.d(composer, effect as Function2<*, *, *>, p2)
                val checkmark = F1.d_2.a(app.ids.G_2.stripe_ic_paymentsheet_googlepay_primary_button_checkmark, composer)
                val color = (composer.y(K0.l0_2.a_5) as K0.k0_2).f()
                K0.Z0_2.a(
                    checkmark,
                    null,
                    androidx.compose.foundation.layout.f_2.g(modifier, 48f),
                    color,
                    composer,
                    432,
                    0
                )
                composer.B()
            }
            p2 == null || p2 is Nd.o_2.b_2 -> {
                composer.K(2123515639)
                composer.B()
            }
            else -> {
                // Any other Nd.o_2 subtype closes its group first and then throws
                // NoWhenBranchMatchedException.
                composer.K(2123485641)
                composer.B()
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
