/*
 * Kind 9 returns its argument unchanged and kind 2 picks a list element, while every other kind
 * casts its argument and returns Unit.
 */
package app.form.mapper

import com.miroza.android.login.model.FlamingoUser
import kotlin.jvm.functions.Function1

class SwitchFunction1(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(kind){
            9 -> {return p1}
            5 -> {
                p1 as String
                return Unit
            }
            2 -> {
                // For [a, b, c] this gives b, and lists of zero or one element give null.
                return (p1 as List<*>).run { if (isEmpty() || size == 1) null else this[size - 2] }
            }
        }
        p1 as FlamingoUser
        return Unit
    }
}
