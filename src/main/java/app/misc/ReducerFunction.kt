/*
 * Applies a two-argument function chosen by kind. Kind 0 decides from focus whether a field shows
 * its error, kind 1 folds coroutine context elements into a ThreadState, and any other kind picks
 * the last visible text-field id. Kind 1 returns the same state it was given, so it can serve as a
 * fold accumulator.
 */
package app.misc

import app.coroutines.ThreadNameElement
import app.coroutines.state.ThreadState
import app.functions.BinaryFunction
import ui.elements.callbacks.TextFieldState
import com.stripe.android.uicore.elements.IdentifierSpec
import kotlin.coroutines.CoroutineContext

/**
 * Runs one of several two-argument functions, selected by [kind].
 */
class ReducerFunction(val kind: Int) : BinaryFunction {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            val fieldState = first as TextFieldState
            val focused = second as Boolean
            fieldState.shouldShowError(focused)
        }
        1 -> {
            val state = first as ThreadState
            val element = second as CoroutineContext.Element
            if (element is ThreadNameElement) {
                // Only ThreadNameElement entries are recorded. The previous value and the element
                // are stored at the same index, which keeps them paired, and the index advances
                // once per recorded element, so both stores need a slot at that index.
                val previous = element.updateThreadContext(state.context)
                val index = state.index
                state.values[index] = previous
                state.index = index + 1
                state.elements[index] = element
            }
            state
        }
        else -> {
            // For example, with hidden {b} and ids [a, b, c] the result is c, with hidden {c} it
            // is b, and with every id hidden it is null.
            val hiddenIds = first as Set<IdentifierSpec>
            val textFieldControllerIds = second as List<IdentifierSpec>
            // the last text field id that is not hidden, or null
            textFieldControllerIds.lastOrNull { it !in hiddenIds }
        }
    }
}
