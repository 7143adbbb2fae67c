/*
 * Shows the controller's field through FormTextField with a click handler. By default a click
 * calls the controller's onDone, if any, and the handler is remembered per nextField.
 */
package ui.elements.callbacks

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun FormFieldContent(
    controller: FormFieldController,
    nextField: () -> Unit = remember(controller) { { controller.onDone?.invoke() } }
) {
    val handleNext = remember(nextField) { { nextField() } }
    // Clicks on the field run nextField
    FormTextField(
        controller,
        false,
        6,
        Modifier.clickable(onClick = handleNext)
    )
}
