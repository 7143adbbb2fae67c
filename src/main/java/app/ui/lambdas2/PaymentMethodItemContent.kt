/*
 * Draws one payment method entry. It takes items[index], the shared list settings, whether index
 * equals selectedIndex, and any matching incentive, and passes them to Od.v0_2.a. A Function0
 * built by Od.z0_2 from onSelected, keys and index is cached through composer.f and composer.C. It
 * is rebuilt only when a change check fires or the cached value is P0.j_2.a_2.a.
 */
package app.ui.lambdas2

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.stripe.android.paymentsheet.model.PaymentMethodIncentive

class PaymentMethodItemContent(
    val items: List<Lc.d_2>,
    val selectedIndex: Int,
    val incentive: PaymentMethodIncentive?,
    val itemWidth: Float,
    val state: Pe.v_2,
    val enabled: Boolean,
    val onSelected: (Lc.d_2) -> Unit,
    val keys: List<*>,
) : Function4<A0.d_2, Int, P0.j_2, Int, Unit> {
    override fun invoke(scope: A0.d_2, index: Int, composer: P0.j_2, changed: Int) {
        // Worked value: with changed = 0, composer.J(scope) returning false gives dirty 2, and
        // composer.h(index) returning false then adds 16, for 18 in total.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.J(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.h(index)) 32 else 16
        }
        // The mask 0x93 keeps bits 128, 16, 2 and 1. So changed = 128 with both checks false gives
        // dirty 146, which leads to composer.s() being checked.
        if ((dirty and 0x93) == 146 && composer.s()) {
            composer.v()
        } else {
            val paymentMethod = items[index]
            composer.K(-1071042620)
            // Uses paymentMethod.e when i8.c_2.q(composer) returns true and e is non-null.
            // Otherwise it falls back to paymentMethod.d.
            val imagePath = (if (i8.c_2.q(composer)) paymentMethod.e else null) ?: paymentMethod.d
            val testTagModifier = Modifier.testTag("PaymentMethodsUITestTag" + paymentMethod.a)
            val iconModel = B0.i0_2.x(paymentMethod.b, composer)
            val isSelected = index == selectedIndex
            // This is null when incentive is null or when incentive.b returns null for this
            // method's a.
            val incentiveInfoModel = incentive?.b(paymentMethod.a)?.b
            composer.K(1073856653)
            // The `or` operators evaluate the J and k checks every time. The && means
            // composer.h(index) runs only when the first dirty-bit test passes.
            val selectionChanged = composer.J(onSelected) or composer.k(keys) or
                (((dirty and 0x70) xor 0x30) > 32 && composer.h(index) || (dirty and 0x30) == 32)
            var selectable = composer.f()
            if (selectionChanged || selectable === P0.j_2.a_2.a) {
                selectable = Od.z0_2(onSelected, keys, index)
                composer.C(selectable)
            }
            composer.B()
            Od.v0_2.a(
                itemWidth,
                paymentMethod.c,
                imagePath,
                state,
                iconModel,
                isSelected,
                enabled,
                paymentMethod.f,
                incentiveInfoModel,
                testTagModifier,
                selectable as Function0<*>,
                composer,
                4096
            )
            composer.B()
        }
    }
}
