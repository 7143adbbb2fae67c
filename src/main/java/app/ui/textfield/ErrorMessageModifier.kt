/*
 * Adds an error semantics property to the modifier when isError is set, so accessibility services
 * can report the message. Otherwise the incoming modifier is returned unchanged.
 */
package app.ui.textfield

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.R
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics

class ErrorMessageModifier(
    val errorMessage: String?,
    val isError: Boolean,
) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        val generalErrorMessage = stringResource(
            R.string.default_error_message
        )
        // Starting from the caller's modifier keeps the semantics chained after what it already
        // holds.
        var result = modifier
        // remember is keyed on both strings, so the lambda is rebuilt only when one of them
        // changes. mergeDescendants = false keeps the property on this node and does not merge the
        // children's semantics into it.
        if (isError) {
            // Reports the error message, or the general one when none is given.
            val properties: SemanticsPropertyReceiver.() -> Unit = remember(errorMessage, generalErrorMessage) {
                { error(errorMessage ?: generalErrorMessage) }
            }
            // The cast holds because the lambda already has the type SemanticsPropertyReceiver.() -> Unit.
            @Suppress("UNCHECKED_CAST")
            result = result.semantics(
                mergeDescendants = false,
                properties = properties as SemanticsPropertyReceiver.() -> Unit
            )
        }
        return result
    }
}
