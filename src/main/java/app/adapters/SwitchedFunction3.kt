package app.adapters

import A1.L0_2
import Bc.O_2
import kotlin.jvm.functions.Function2

/**
 * The constructor used fixes kind: the Int overload gives 0, the no-argument one gives 1.
 */
class SwitchedFunction3 : Function2<Any?, Any?, Any?> {
    val kind: Int

    // The int argument only selects this variant; its value is not stored.
    constructor(i: Int) {
        kind = 0
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as P0.j_2
                O_2.b(L0_2.v(1), composer)
            }
            else -> return (p1 as y1.m_2).A(p2 as Int)
        }
        return Unit
    }

    constructor() {
        kind = 1
    }
}
