/*
 * Turns the stored owner, arg, index and extra into a two-argument callback that forwards them,
 * with the composer, to LayoutUtils.itemContent.
 */
package app.ui.controls

import A1.L0_2
import kotlin.jvm.internal.Lambda

class ControlsWrapperLambda(
    val owner: ControlsState,
    val arg: Any?,
    val index: Int,
    val extra: Any?,
    val flags: Int
) : Lambda<Unit>(2), (P0.j_2, Int) -> Unit {
    override fun invoke(composer: P0.j_2, changed: Int) {
        // The changed argument is ignored; flags gets bit 1 set before conversion.
        val changedFlags = L0_2.v(flags or 1)
        val innerLambda = extra
        LayoutUtils.itemContent(owner, arg, index, innerLambda, composer, changedFlags)
    }
}
