/*
 * A shared no-argument predicate whose every invocation returns false.
 */
package app.map

object AlwaysFalse : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
