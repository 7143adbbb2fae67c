// Not compiled (kept out of sources.list): the secondary constructor of MultiCallback and the
// branches of its invoke() for kinds 0 and 1, moved here unchanged. They are Stripe internals
// merged into the class by the minifier: the card number field's formatting by card brand (its
// form state and the brand's length member are obfuscated) and a Compose content renderer under an
// obfuscated name, which that constructor always builds. Nothing in the build builds a
// MultiCallback.
package app.adapters

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composer
import app.misc.CardFormState
import com.stripe.android.model.CardBrand

    // Always builds the composable-content callback; the first argument is not used.
    constructor(ignoredKind: Int, currentIndex: Int?) {
        this.kind = 0
        // The index is stored as target, and kind 0 later casts it back to Int?.
        this.target = currentIndex
    }

            /**
             * Kind 1 expects a CardBrand and the field's raw string; any other argument types
             * throw ClassCastException.
             */
            1 -> {
                val brand = p1 as CardBrand
                val fieldValue = p2 as String
                // Here target must hold a CardFormState, unlike the Int? the constructor above
                // stores; any other target throws ClassCastException.
                val formatter = (this.target as CardFormState).formatter
                // The length limit comes from the brand itself, so switching brands changes how
                // much of the field is formatted.
                val maxLength = brand.a()
                // The formatter's output is returned, so the caller gets the formatted text rather
                // than Unit.
                return formatter.format(brand, fieldValue, maxLength)
            }
            0 -> {
                // Kind 0 needs the Composer as p1; p2 is not read.
                val composer = p1 as Composer
                // The value 1 is passed through updateChangedFlags before rendering; the result
                // goes straight to the renderer.
                val flags = updateChangedFlags(1)
                // A null index is passed on as is; the cast only fails if the target is a non-Int.
                IndexedContent.render(this.target as Int?, composer, flags)
                // Nothing is produced for the caller; rendering is the branch's whole effect.
                return Unit
            }
