/*
 * Lets a ShowcaseRunner be passed where a no-argument function is expected; invoking it calls show
 * on the runner.
 */
package app.actions

import app.showcase.view.ShowcaseRunner

/**
 * A call deferred until its target can take it: the helmet hint of the active-trips sheet is shown
 * once the sheet's helmet button is laid out.
 */
class DelayedAction(val showcase: ShowcaseRunner, val kind: Int) : () -> Unit {
    override fun invoke() = showcase.show()
}
