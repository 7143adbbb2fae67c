/*
 * Composable content lambda that, unless Compose can skip the group, emits content built from the
 * stored text.
 */
package app.misc

import androidx.compose.runtime.Composer

public class ContentLambda(@JvmField val text: String) : (Any?, Any?) -> Any? {

    override fun invoke(a: Any?, b: Any?): Any? {
        val composer = a as Composer
        // skip recomposition when nothing changed
        if (((b as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Je.g0_2.a(text, null, false, composer, 0, 6)
        }
        // Unit is returned on both paths.
        return Unit
    }
}
