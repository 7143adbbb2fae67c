/*
 * Dispatches on kind. With 0, it renders the wrapped ComposableLambda unless the composer can
 * skip. Any other kind resolves text from a b0_2 inside balanced replace groups and returns it.
 */
package app.ui.lambdas

import A1.E_2
import Je.b0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

class SheetLambda(val arg: Any, val kind: Int, ) : Function2<Any, Any, Any> {
    override operator fun invoke(p1: Any, p2: Any): Any = when (kind) {
        0 -> {
            val composer = p1 as Composer
            if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                (arg as ComposableLambda).invoke(composer, 0)
            }
            Unit
        }
        else -> {
            val composer = p1 as Composer
            composer.startReplaceGroup(-1785165957)
            val resource = arg as b0_2
            composer.startReplaceGroup(-956550707)
            val formatArgs = resource.b
            val id = resource.a
            // The formatted lookup runs only when format arguments exist and receives a copy of
            // them; otherwise E_2.y looks up the id alone.
            val text = if (formatArgs == null) null else E_2.z(id, formatArgs.copyOf(), composer)
            composer.endReplaceGroup()
            val result = text ?: E_2.y(id, composer)
            composer.endReplaceGroup()
            result
        }
    }
}
