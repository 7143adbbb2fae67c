/*
 * Returns mapper's result for the item at the Number index p1. An out-of-range index throws.
 */
package app.ui.lambdas2

class IndexedItemMapper(
    val mapper: (Any?) -> Any?,
    val items: List<*>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val item = items[(p1 as Number).toInt()]
        return mapper.invoke(item)
    }
}
