/*
 * Lays out the payment method list in two steps. It first derives a per-item width from p1.c() and
 * the item count, then builds a content lambda via Od.y0_2 from the items, selection, incentive,
 * width, mandate state, enabled flag and callback. Both results are read from p2.f() and replaced
 * through p2.C only when their change checks fire or the stored value is P0.j_2.a_2.a. The content
 * lambda is passed, with stateHolder, padding and arrangement, to A0.c_2.a.
 */
package app.ui.lambdas2

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp

import com.stripe.android.paymentsheet.model.PaymentMethodIncentive

class PaymentMethodsListContent(
    val items: List<Lc.d_2>,
    val stateHolder: A0.C_2,
    val enabled: Boolean,
    val selectedIndex: Int,
    val incentive: PaymentMethodIncentive?,
    val mandateState: Pe.v_2,
    val onItemSelected: (Lc.d_2) -> Unit,
) : Function3<z0.m_2, P0.j_2, Int, Unit> {
    override fun invoke(p1: z0.m_2, p2: P0.j_2, p3: Int) {
        // Worked value: p3 = 16 with p2.J(p1) false gives dirty 18, which matches 0x13 == 18. Only
        // then is p2.s() checked before skipping to p2.v().
        val dirty = if ((p3 and 6) == 0) p3 or (if (p2.J(p1)) 4 else 2) else p3
        if ((dirty and 0x13) == 18 && p2.s()) {
            p2.v()
        } else {
            val maxWidth = p1.c()
            val count = items.size
            p2.K(-709663121)
            p2.K(1221354851)
            // `or`, unlike ||, evaluates both calls, so p2.g and p2.h always run.
            val widthChanged = p2.g(maxWidth) or p2.h(count)
            var paymentMethodItemWidth = p2.f()
            val empty = P0.j_2.a_2.a
            if (widthChanged || paymentMethodItemWidth === empty) {
                // Od.S0_2.a is subtracted twice from maxWidth, which matches the horizontal
                // padding of Od.S0_2.a built below.
                val screenWidth = maxWidth - Od.S0_2.a * 2
                val itemWidth = 90f
                val spacing = Od.S0_2.b
                val totalSpacing = (count - 1) * spacing
                // Example: 3 items with screenWidth 300 and spacing 10 need 270 + 20 = 290. That
                // fits, so each item gets (300 - 20) / 3 ≈ 93.3.
                val itemsTotalWidth = itemWidth * count + totalSpacing

                // All items fit: share the width; otherwise size them so the last visible one is cut off
                val width = if (itemsTotalWidth.compareTo(screenWidth) <= 0) {
                    (screenWidth - totalSpacing) / count
                } else {
                    // Example: 5 items, screenWidth 300 and spacing 10 give remainingWidth 210.
                    // Each of the fractions 0.3, 0.4 and 0.5 yields one fixed item, and the widths
                    // are 290/2.3 ≈ 126.1, 290/2.4 ≈ 120.8 and 290/2.5 = 116.
                    val remainingWidth = screenWidth - itemWidth
                    // minOf compares the three Dp candidates and keeps the narrowest, which is 116
                    // in the example above.
                    listOf(0.3f, 0.4f, 0.5f).minOf { fraction ->
                        val fixedItemsCount =
                            ((remainingWidth - itemWidth * fraction) / (itemWidth + Od.S0_2.b)).toInt()
                        val fractionalItemWidth = screenWidth - Od.S0_2.b * fixedItemsCount
                        Dp(fractionalItemWidth / (fixedItemsCount + 1 + fraction))
                    }.value
                }
                paymentMethodItemWidth = Dp(width)
                p2.C(paymentMethodItemWidth)
            }
            // The cached object is a Dp, so its float value is unwrapped before being used as a
            // change key below.
            val paymentMethodWidth = (paymentMethodItemWidth as Dp).value
            p2.B()
            p2.B()

            val contentPadding = androidx.compose.foundation.layout.e_2.a(2, Od.S0_2.a)
            val arrangement = z0.b_2.g(Od.S0_2.b)
            val modifier = Modifier.testTag("PaymentMethodsUITestTag")
            p2.K(844408078)
            // The seven checks are joined with `or`, so every check runs on each pass, and a
            // change in any input rebuilds the content lambda.
            val contentChanged = p2.k(items) or p2.h(selectedIndex) or p2.k(incentive) or
                p2.g(paymentMethodWidth) or p2.k(mandateState) or p2.c(enabled) or p2.J(onItemSelected)
            var content = p2.f()
            if (contentChanged || content === empty) {
                content = Od.y0_2(
                    items,
                    selectedIndex,
                    incentive,
                    paymentMethodWidth,
                    mandateState,
                    enabled,
                    onItemSelected
                )
                p2.C(content)
            }
            p2.B()
            A0.c_2.a(
                24966,
                104,
                stateHolder,
                p2,
                modifier,
                null,
                content as Function1<*, *>,
                null,
                arrangement,
                contentPadding,
                enabled
            )
        }
    }
}
