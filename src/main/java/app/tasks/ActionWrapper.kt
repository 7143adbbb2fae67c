/*
 * Function object that runs the wrapped action on every invocation.
 */
package app.tasks

/**
 * Runs [action] when invoked; hands a deferred action on to a layout listener.
 */
class ActionWrapper(val action: () -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() = action()
}
