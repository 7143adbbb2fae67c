package app.form.mapper

import com.miroza.android.login.model.FlamingoUser
import com.stripe.android.view.CardNumberEditText
import kotlin.jvm.functions.Function1

/**
 * Dispatches on kind; an unknown kind falls through and requires p1 to be a FlamingoUser,
 * returning Unit.
 */
class SwitchFunction1(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when(kind){
            // Identity mapping.
            9 -> {return p1}
            8 -> {
                p1 as com.stripe.android.model.a_2
                CardNumberEditText.d0
                return Unit
            }
            7 -> {
                p1 as Ff.q_2
                return Unit
            }
            6 -> {
                p1 as S5.f_2
                return Unit
            }
            5 -> {
                p1 as String
                return Unit
            }
            4 -> {
                p1 as Je.G1_2
                return Unit
            }
            3 -> {return (p1 as Oe.a_2).b}
            2 -> {
                // Returns the second-to-last element. For example, [a, b, c] gives b, while a list
                // of zero or one elements gives null.
                return (p1 as List<*>).run { if (isEmpty() || size == 1) null else this[size - 2] }
            }
            // Sets c, f and e on the receiver and returns Unit rather than the receiver.
            1 -> {(p1 as ug.e_2).run{c = true; f = "#class"; e = true}
                return Unit
            }
            0 -> {
                val brand = p1 as com.stripe.android.model.a_2
                return brand.a
            }
        }
        p1 as FlamingoUser
        return Unit
    }
}
