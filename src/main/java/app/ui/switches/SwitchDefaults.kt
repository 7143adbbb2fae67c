/*
 * Holds fixed switch dimensions, a LocalSwitchStyle provider whose lambda yields the unchecked
 * style, and a Switch function. Switch resolves the checked flag, picks the matching style,
 * provides it through LocalSwitchStyle and passes the content on through SwitchLambda. After the
 * body it stores a SwitchRestartLambda on the returned scope, when there is one, carrying the
 * resolved flag, content and original changed value.
 */
package app.ui.switches

import P0.h1_2
import P0.w_2

object SwitchDefaults {

    val trackWidth: Float = 48F
    val trackHeight: Float = 56F
    val thumbPadding: Float = 20F
    /**
     * Equal to trackHeight, so 56.
     */
    val thumbSize: Float = trackHeight

    val LocalSwitchStyle: h1_2<SwitchStyle> =
        h1_2 {
            SwitchStyles.uncheckedStyle
        }

    fun getSwitchStyle(composer: P0.j_2): SwitchStyle = composer.y(LocalSwitchStyle) as SwitchStyle

    fun Switch(checked: Boolean, content: X0.a_2, composer: P0.j_2, changed: Int) {
        var resolvedChecked = checked
        val restartComposer = composer.p(-1857868198)
        // Bit 2 is always forced on, so changed 16 gives 18 and may skip, while changed 0 gives 2
        // and never skips.
        if (((changed or 2) and 0x13) == 18 && restartComposer.s()) {
            restartComposer.v()
        } else {
            restartComposer.p0()
            // The caller's checked value is kept only on this branch.
            if ((changed and 1) != 0 && !restartComposer.a0()) {
                restartComposer.v()
            } else {
                // Default value when the caller did not supply one
                resolvedChecked = i8.c_2.q(restartComposer)
            }
            restartComposer.U()
            val calculatedStyle = if (resolvedChecked) SwitchStyles.checkedStyle else SwitchStyles.uncheckedStyle
            w_2.a(
                LocalSwitchStyle.b(calculatedStyle),
                X0.b_2.b(1231946522, SwitchLambda(calculatedStyle, content), restartComposer),
                restartComposer,
                56
            )
        }
        val scope = restartComposer.V()
        if (scope != null) {
            scope.d = SwitchRestartLambda(resolvedChecked, content, changed)
        }
    }
}
