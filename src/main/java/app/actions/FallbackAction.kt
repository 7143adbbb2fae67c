/*
 * Always returns false, whatever was found; invoke and perform give the same answer, and perform
 * also accepts null.
 */
package app.actions

/**
 * A click handler for what a map click found when nothing is to happen: it leaves the click
 * unused, so the next layer gets its turn.
 */
class FallbackAction(val kind: Int) : (Any) -> Boolean {
    override fun invoke(found: Any): Boolean = perform(found)

    fun perform(found: Any?): Boolean = false
}
