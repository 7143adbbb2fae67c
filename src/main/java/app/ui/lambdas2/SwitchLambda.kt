/*
 * Performs one of three actions chosen by kind. Kind 0 reads a list item and returns null. Kind 1
 * casts p1 to Throwable and calls cancel(false) on target. Any other kind reads p1's a and calls
 * node.H when node.G is true.
 */
package app.ui.lambdas2

// kind selects which of the three callbacks this instance runs
class SwitchLambda(
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (target as List<*>)[(p1 as Number).toInt()]
            null
        }
        1 -> {
            p1 as Throwable
            (target as j8.b_2).cancel(false)
            Unit
        }
        else -> {
            (p1 as h1.c_2).a
            val node = target as v0.z_2
            if (node.G) {
                node.H.invoke()
            }
            Unit
        }
    }
}
