/*
 * Recomputes a pair of endpoints from the input's previous pair, held in input.b. J0.x_2.b moves
 * the endpoint picked by input.a, and only if that endpoint changed is a new pair built. The new
 * pair may then be snapped through J0.x_2.d at the text start, the text end or the offset. The
 * companion holds small static helpers, and e returns a shared scheduled executor.
 */
package app.util.dispatch

import A8.E_2
import B1.e0_2
import com.google.android.gms.internal.measurement.zzlk
import com.google.firebase.concurrent.ExecutorsRegistrar
import java.util.HashSet
import java.util.concurrent.ScheduledExecutorService
import kotlin.jvm.internal.B_2
import kotlin.jvm.internal.H_2
import kotlin.reflect.KMutableProperty1

class SpanResolver :
    A8.f_2,
    J0.u_2 {

    override fun a(input: J0.V_2): J0.s_2 {
        // With no previous pair, the whole result comes from J0.x_2.a.
        val lastEdious = input.b ?: return J0.x_2.a(input, J0.u_2.a_2.b.a)
        var currentEdious: J0.s_2 = lastEdious
        val text = input.c
        val type = input.a
        var dex2 = currentEdious.b
        var dex1 = currentEdious.a
        val adjusted: J0.s_2.a_2
        val end: J0.s_2.a_2
        // When type is true the first endpoint moves, and when it is false the second moves.
        // Either way dex2 ends up holding that endpoint's old value, so the check below detects a
        // move.
        if(type){
            adjusted = J0.x_2.b(input, text, dex1)
            end = dex2
            dex2 = dex1
            dex1 = adjusted
        }else{
            adjusted = J0.x_2.b(input, text, dex2)
            end = adjusted
        }
        // An unmoved endpoint leaves the previous pair returned as it was.
        if(adjusted != dex2) {
            // Because && binds tighter than ||, CROSSED alone is enough, while COLLAPSED counts
            // only when dex1.b exceeds end.b.
            val crossed = input.a() == J0.m_2.CROSSED || input.a() == J0.m_2.COLLAPSED && dex1.b > end.b
            currentEdious = J0.s_2(dex1, end, crossed)
            val layout = input.c
            val start = currentEdious.a
            val finish = currentEdious.b
            val handlesCollapsed: Boolean
            // With equal c values the pair collapses exactly when the b values match.
            if(start.c == finish.c) handlesCollapsed = start.b == finish.b
            else {
                val isCrossed = currentEdious.c
                // With differing c, the endpoint chosen by the crossed flag (start if crossed,
                // else finish) must sit at b 0 and the other at the full text length. Even then,
                // the flag's value after e0_2 decides.
                if ((if (isCrossed) start else finish).b == 0) {
                    val other = if (isCrossed) finish else start
                    if (layout.d.a.a.a.length == other.b) {
                        val flag = B_2()
                        flag.a = true
                        e0_2(flag, 3)
                        handlesCollapsed = flag.a
                    } else handlesCollapsed = false
                } else handlesCollapsed = false
            }
            // Snapping happens only for this collapsed case and only when the text is non-empty.
            if(handlesCollapsed) {
                val preFixed = layout.d.a.a.a
                val previous = input.b
                if(previous != null && preFixed.length != 0) {
                    val fullText = layout.d.a.a.a
                    val textLength = fullText.length
                    val offset = layout.a
                    // At offset 0, f supplies the position, and crossed is set true when the first
                    // endpoint moves and false when the second does. At offset equal to the text
                    // length, g is used and both flags are inverted.
                    if(offset == 0) {
                        val kwa = ra.b_2.f(0, fullText)
                        currentEdious = if(type) J0.s_2.a(currentEdious, J0.x_2.d(currentEdious.a, layout, kwa), null, true, 2)
                        else J0.s_2.a(currentEdious, null, J0.x_2.d(currentEdious.b, layout, kwa), false, 1)
                    }
                    else if(offset == textLength) {
                        val kwa = ra.b_2.g(textLength, fullText)
                        currentEdious = if(type) J0.s_2.a(currentEdious, J0.x_2.d(currentEdious.a, layout, kwa), null, false, 2)
                        else J0.s_2.a(currentEdious, null, J0.x_2.d(currentEdious.b, layout, kwa), true, 1)
                    }
                    else {
                        val wasCrossed = previous.c
                        // Between the ends, g is used when exactly one of type and the previous
                        // crossed flag is true, otherwise f. For example, type true with the
                        // previous pair uncrossed uses g. The previous crossed flag is carried
                        // over.
                        val kwa = if (type xor wasCrossed) ra.b_2.g(offset, fullText) else ra.b_2.f(offset, fullText)
                        currentEdious = if(type) J0.s_2.a(currentEdious, J0.x_2.d(currentEdious.a, layout, kwa), null, wasCrossed, 2)
                        else J0.s_2.a(currentEdious, null, J0.x_2.d(currentEdious.b, layout, kwa), wasCrossed, 1)
                    }
                }
            }
        }
        return currentEdious
    }

    override fun e(container: E_2): Any? {
        // Returns whatever ExecutorsRegistrar.b holds at call time, and container is not read.
        return ExecutorsRegistrar.b.get() as ScheduledExecutorService
    }

    companion object{
        @JvmStatic
        fun encodedSizePlus(value: Int, first: Int, second: Int): Int {
            return zzlk.zzz(value) + first + second
        }

        @JvmStatic
        fun appendIntAndChar(builder: StringBuilder, value: Int, c: Char): String {
            // The caller's builder is changed in place, so the returned string also includes
            // everything it held before.
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendTwo(builder: StringBuilder, first: String?, second: String?): String {
            // A null argument is appended as the text null, as StringBuilder.append does for null
            // strings.
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        @JvmStatic
        fun progressionToList(first: Int, last: Int, step: Int): List<*> {
            return Gf.w_2.H0(Zf.i_2(first, last, step))
        }

        @JvmStatic
        fun mutableProperty(owner: Class<*>?, first: String?, second: String?, flags: Int, factory: H_2): KMutableProperty1<*, *> {
            return factory.mutableProperty1(kotlin.jvm.internal.r_2(owner, first, second, flags))
        }

        @JvmStatic
        fun addFour(set: HashSet<String?>, first: String?, second: String?, third: String?, fourth: String?) {
            // Because a HashSet keeps each value at most once, repeated arguments, including
            // repeated nulls, add one entry.
            set.add(first)
            set.add(second)
            set.add(third)
            set.add(fourth)
        }
    }
}
