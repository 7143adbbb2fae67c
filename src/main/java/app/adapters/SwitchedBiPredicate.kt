/*
 * Provides a two-argument function that branches on kind. Kind 0 renders through O_2.d, kind 1
 * picks a list value with a fallback, and kind 2 calls B on a y1.m_2. Kind 3 gives a boolean from
 * a list and permissions, and any other kind copies a map without the keys in a set. The one-int
 * constructor always yields kind 0.
 */
package app.adapters

import A1.L0_2
import Bc.O_2
import com.stripe.android.lpmfoundations.paymentmethod.CustomerMetadata
import com.stripe.android.model.a_2
import kotlin.jvm.functions.Function2
import java.util.LinkedHashMap

class SwitchedBiPredicate : Function2<Any?, Any?, Any?> {
    val kind: Int

    // The int argument only selects this variant; its value is not stored.
    constructor(i: Int) {
        kind = 0
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as P0.j_2
                O_2.d(L0_2.v(1), composer)
            }
            // The result of Gf.w_2.y0 on the list is used when it is non-null, and p2 otherwise.
            1 -> return Gf.w_2.y0(p1 as List<*>) as a_2? ?: p2 as a_2
            2 -> return (p1 as y1.m_2).B(p2 as Int)
            3 -> {
                // The result stays false for null permissions, an empty list or a false
                // permissions.a. Otherwise it is true for two or more items, and true for exactly
                // one item only when permissions.b is also set.
                var p = false
                val list = p1 as List<*>
                val permissions = p2 as CustomerMetadata.Permissions?
                if (permissions == null || list.size == 0 || !permissions.a) {
                    p = false
                } else if (list.size != 1 || (permissions.b && permissions.a)) {
                    p = true
                }
                return p
            }
            else -> {
                val map = p1 as Map<*, *>
                val set = p2 as Set<*>
                // Entries keep the map's iteration order, and keys found in the set are dropped;
                // for example, {x=1, y=2} with set {y} gives {x=1}.
                val linkedHashMap = LinkedHashMap<Any?, Any?>()
                for (entry in map.entries) {
                    if (!set.contains(entry.key)) {
                        linkedHashMap.put(entry.key, entry.value)
                    }
                }
                return linkedHashMap
            }
        }
        return Unit
    }

    constructor(kind: Int, b: Byte) {
        this.kind = kind
    }
}
