/*
 * Builds a label: a null text calls O_2.f with the scope, and any other text calls O_2.e with the
 * string, each between composer.K and composer.B with its own key.
 */
package app.adapters

import Bc.O_2
import kotlin.jvm.functions.Function3

class ButtonTextContent(val text: String?) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as z0.X_2
        val composer = p2 as P0.j_2
        var changed = (p3 as Number).toInt()
        // When the bits under mask 6 are clear, this sets 4 if composer.J(scope) is true,
        // otherwise 2.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.J(scope)) 4 else 2)
        }
        // Mask 0x13 covers bits 0, 1 and 4, and the skip path needs exactly 18 (bits 1 and 4 set,
        // bit 0 clear).
        if ((changed and 0x13) == 18 && composer.s()) {
            composer.v()
        } else {
            val str = text
            if (str == null) {
                composer.K(2065962944)
                O_2.f(scope, composer, changed and 0xe)
                composer.B()
            } else {
                composer.K(2066032756)
                O_2.e(str, composer, 0)
                composer.B()
            }
        }
        return Unit
    }
}
