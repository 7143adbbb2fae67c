/*
 * Reads items at the Number index p1, throwing if the index is out of range, then always returns
 * null.
 */
package app.ui.lambdas2

class ListItemAccessor(
    val owner: Od.z2_2,
    val items: List<*>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        items[(p1 as Number).toInt()]
        return null
    }
}
