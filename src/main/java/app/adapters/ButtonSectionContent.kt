/*
 * Implements a two-argument function whose behavior is fixed by the constructor used. Kind 0 holds
 * a click callback, nullable text and an enabled flag, and passes a LinkButtonContent to Ac.k.a.
 * Kind 1 holds an enabled flag, a Je.c_2 element and an IdentifierSpec, and passes them to
 * Je.l_2.a with an empty map.
 */
package app.adapters

import com.stripe.android.uicore.elements.IdentifierSpec
import kotlin.jvm.functions.Function2

class ButtonSectionContent : Function2<Any?, Any?, Any?> {
    val kind: Int
    val subject: Any?
    val enabled: Boolean
    val detail: Any?

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind other than 0 takes the second branch, and the casts on subject and detail
        // depend on which constructor set that kind.
        return when (kind) {
            0 -> {
                val composer = p1 as P0.j_2
                // The skip path needs the low two bits of p2 to equal 2, as for p2 = 6, and
                // composer.s() to return true; otherwise the content is built.
                if (((p2 as Number).toInt() and 3) == 2 && composer.s()) {
                    composer.v()
                } else {
                    val content = LinkButtonContent(subject as () -> Unit, detail as String?, enabled)
                    Ac.k.a(false, X0.b_2.b(123468017, content, composer), composer, 48)
                }
                Unit
            }
            else -> {
                val composer = p1 as P0.j_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.s()) {
                    composer.v()
                } else {
                    Je.l_2.a(enabled, subject as Je.c_2, emptyMap(), detail as IdentifierSpec, composer, 448)
                }
                Unit
            }
        }
    }

    constructor(onClick: () -> Unit, text: String?, enabled: Boolean) {
        this.kind = 0
        this.subject = onClick
        this.enabled = enabled
        this.detail = text
    }

    constructor(enabled: Boolean, element: Je.c_2, spec: IdentifierSpec) {
        this.kind = 1
        this.enabled = enabled
        this.subject = element
        this.detail = spec
    }
}
