/*
 * Callable that runs its stored action each time it is invoked.
 */
package app.tasks

/**
 * What a global layout pass runs: [action], once the view it waited for has a size.
 */
class LayoutAction(val action: () -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() = action()
}
