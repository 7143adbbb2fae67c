/*
 * Turns one argument into a result chosen by kind. Kinds 0 and 2 read a value from the argument,
 * while kinds 1, 3 and 4 cast it and return Unit. Kind 5 never returns, and any kind outside 0 to
 * 5 returns the argument's iterator.
 */
package app.form.mapper

import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.view.CardNumberEditText
import kotlin.jvm.functions.Function1

class FormFieldMapper(val kind: Int) : Function1<Any?, Any?>{
    override fun invoke(p1: Any?): Any {
        when(kind){
            5 -> {
                p1 as Cc.m_2
                throw IllegalStateException("`CustomerSheet` does not implement `Link` and should not receive `InlineSignUpViewState` updates")
            }
            4 -> {
                p1 as List<*>
                CardNumberEditText.d0
                return Unit
            }
            3 -> {
                p1 as Ff.q_2
                return Unit
            }
            2 -> {
                // This is true only when every element's b, after its cast, has b set true; an
                // empty list gives true.
                return (p1 as List<*>).all { ((it as Ff.o_2).b as Oe.a_2).b }
            }
            1 -> {
                p1 as H1.C_2
                return Unit
            }
            0 -> {return (p1 as PaymentSheet.CustomPaymentMethod).a}
        }
        // Reached by any kind other than 0 through 5.
        return (p1 as Iterable<*>).iterator()
    }
}
