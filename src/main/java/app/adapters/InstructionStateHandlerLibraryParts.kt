// Not compiled (kept out of sources.list): the first constructor of InstructionStateHandler and the
// branches of its invoke() for kinds 0 and 1, moved here unchanged. They are Compose and Stripe form
// internals merged into the class by the minifier: a recomposition of content under an obfuscated
// name and a Stripe form field state (ui.elements.callbacks.FormState, out of the build). Nothing
// in the build builds an InstructionStateHandler with those kinds.
package app.adapters

import androidx.compose.runtime.Composer
import compose.ComposeUpdateScope
import ui.elements.callbacks.FormState

    /**
     * The Int argument is ignored; kind is always 0 here, which matches the first branch of the
     * dispatch below.
     */
    constructor(unused: Int) {
        kind = 0
    }

            0 -> {
                // The changed flags come from updateChangedFlags(1), not from the caller, and
                // first may be null because it is cast to Composer?.
                content(ComposeUpdateScope.updateChangedFlags(1), first as Composer?)
                return Unit
            }
            1 -> {
                // Kind 1 needs a FormState and a Boolean; whatever update returns is passed back
                // as is.
                val fieldState = first as FormState
                val passed = second as Boolean
                return fieldState.update(passed)
            }
