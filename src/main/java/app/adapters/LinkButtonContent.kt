/*
 * Assembles a button for a two-argument content call: a modifier chain tagged "LinkButtonTestTag",
 * a shape, an elevation, colors, padding and a ButtonTextContent label all go to K0.a0_2.a
 * together with onClick and enabled. It builds nothing when the skip condition on p2 holds.
 */
package app.adapters

import Bc.O_2
import kotlin.jvm.functions.Function2

class LinkButtonContent(
    val onClick: () -> Unit,
    val text: String?,
    val enabled: Boolean
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as P0.j_2
        if (((p2 as Number).toInt() and 3) == 2 && composer.s()) {
            composer.v()
        } else {
            val modifier = androidx.compose.ui.platform.e_2.a(
                androidx.compose.foundation.layout.f_2.a(
                    androidx.compose.foundation.layout.f_2.c(androidx.compose.ui.d_2.a_2.a, 1.0f),
                    Float.NaN,
                    48f
                ),
                "LinkButtonTestTag"
            )
            val shape = E0.g_2.a(Ge.p_2.e.c.a)
            val elevation = K0.V_2.b(0f, 0f, 0f, 0f, 0f, composer, 28086, 0)
            val colorsLocal = K0.l0_2.a_5
            // The same g() color from the composition local is read twice and passed in the first
            // and third positions, with 0L between them.
            val colors = K0.V_2.a(
                (composer.y(colorsLocal) as K0.k0_2).g(),
                0L,
                (composer.y(colorsLocal) as K0.k0_2).g(),
                composer,
                0,
                10
            )
            // Padding alternates O_2.b and O_2.a across its four sides.
            val padding = z0.O_2(O_2.b, O_2.a, O_2.b, O_2.a)
            val content = X0.b_2.b(-1019595551, ButtonTextContent(text), composer)
            // The label is ButtonTextContent(text), so a null text reaches that class's O_2.f
            // branch.
            K0.a0_2.a(onClick, modifier, enabled, elevation, shape, null, colors, padding, content, composer, 905969664, 72)
        }
        return Unit
    }
}
