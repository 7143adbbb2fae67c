/*
 * Packs three two-argument callbacks chosen by id: building a form entry, deciding error
 * visibility, and picking a thread context element while folding a coroutine context.
 */
package ui.elements.callbacks

import kotlinx.coroutines.ThreadContextElement
import com.stripe.android.uicore.elements.TextFieldState
import com.stripe.android.uicore.forms.FormFieldEntry as FormFieldValue
import kotlin.coroutines.CoroutineContext

/**
 * Two-argument callback whose behaviour is selected by [id].
 */
class ValueCombiner(val id: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (id) {
            0 -> {
                val isComplete = p1 as Boolean
                val rawValue = p2 as String
                // Argument order is completeness then raw value, matching
                // combineAsStateFlow(isComplete, rawFieldValue) in FormFieldController.
                FormFieldValue(rawValue, isComplete)
            }
            1 -> {
                val fieldState = p1 as TextFieldState
                val hasFocus = p2 as Boolean
                fieldState.shouldShowError(hasFocus)
            }
            else -> {
                // Keeps the first thread context element found while folding a coroutine context
                val found = p1 as ThreadContextElement<*>?
                val element = p2 as CoroutineContext.Element
                // For example, with a null accumulator and a ThreadContextElement element, that
                // element is returned; once the accumulator is non-null it is kept.
                found ?: (element as? ThreadContextElement<*>)
            }
        }
    }
}
