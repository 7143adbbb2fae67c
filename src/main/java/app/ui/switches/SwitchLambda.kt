/*
 * Unless it is skipped, reads a g2_2 value from the composer, takes the shared TextStyles and this
 * style's materialColors, and passes them to G_2.d with the content wrapped in
 * SwitchContentWrapper.
 */
package app.ui.switches

import K0.g2_2
import K0.h2_2
import eg.G_2

class SwitchLambda(
    val style: SwitchStyle,
    val content: X0.a_2
) : (P0.j_2, Int) -> Unit {
    override fun invoke(composer: P0.j_2, changed: Int) {
        if ((changed and 3) == 2 && composer.s()) {
            composer.v()
        } else {
            val mergedStyle = composer.y(h2_2.a_5) as g2_2
            val currentStyle = TextStyles.textStyles
            val textStyleOverride = style.materialColors
            val innerContent = X0.b_2.b(446093550, SwitchContentWrapper(content), composer)
            G_2.d(textStyleOverride, currentStyle, mergedStyle, innerContent, composer, 3120)
        }
    }
}
