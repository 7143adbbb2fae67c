/*
 * Provides a one-argument mapper chosen by kind. Kinds 2, 5 and 6 ignore the input, and the
 * default branch combines a list of Je.c0_2 items into a single value.
 */
package app.adapters

import com.stripe.android.core.model.Country
import kotlin.jvm.functions.Function1

class SwitchedMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val receiver = p1 as H1.C_2
                receiver.d(H1.u_2.m, Unit)
                return Unit
            }
            1 -> return (p1 as Country).b
            2 -> {
                return true
            }
            3 -> {
                return (p1 as Ed.e_2) is Ed.e_2.g_2
            }
            4 -> {
                return (p1 as Sb.u_2.a_2).toString()
            }
            5 -> {
                return Unit
            }
            6 -> {
                return Unit
            }
            else -> {
                val iterable = p1 as List<*>
                val list = ArrayList<Any?>(Gf.r_2.K(iterable, 10))
                for (item in iterable) {
                    // Collects each item's c() result, keeping the list order.
                    list.add((item as Je.c0_2).c())
                }
                // An empty list takes a separate path built from Gf.y_2.a instead of turning the
                // collected results into an array.
                val flow = if (list.isEmpty()) {
                    he.a_2.r(Gf.I_2.I(Gf.r_2.L(Gf.w_2.H0(Gf.y_2.a))))
                } else {
                    wd.`h_2$c`((Gf.w_2.H0(list) as List<hg.f_2<*>>).toTypedArray())
                }
                // The chosen value is paired with wd.h_2$d over the same collected list.
                return Te.d_2(flow, wd.`h_2$d`(list))
            }
        }
    }
}
