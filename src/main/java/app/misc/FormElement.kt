/*
 * Draws one form field in a start-aligned column, with an optional message in the error colour
 * below it. It recomposes whenever the field's error flow or message flow emits a new value.
 */
package app.misc

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.stripe.res.LocalAppContext
import com.stripe.android.uicore.elements.IdentifierSpec
import ui.elements.callbacks.FieldSelection
import ui.elements.callbacks.FieldSelectionCallbacks

@Composable
fun FormElement(
    enabled: Boolean,
    element: FormItem,
    spec: IdentifierSpec,
    modifier: Modifier
) {
    val error = element.controller.fieldController.error().collectAsState()
    val message = element.message.collectAsState()
    // label stays null when there is no error. Any error arguments are spread into the formatted
    // string resource.
    val label = error.value?.let {
        it.args?.let { args -> stringResource(it.resId, *args) } ?: stringResource(it.resId)
    }
    Column(horizontalAlignment = Alignment.Start) {
        FieldSelectionCallbacks(null, label, modifier) {
            FieldSelection(element, enabled, spec)
        }
        // The message Text appears only while the collected message is non-null.
        message.value?.let { Text(
            it,
            color = LocalAppContext.current.errorColor
        ) }
    }
}
