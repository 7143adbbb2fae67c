/*
 * Form field wrapping a CvcController; it always reports complete and ignores raw-value updates,
 * so prefilled values are never applied.
 */
package app.misc

import com.stripe.android.uicore.elements.IdentifierSpec
import ui.elements.callbacks.AbstractFormField

data class CvcElement(
    val _identifier: IdentifierSpec,
    val controller: CvcController
) : AbstractFormField(
    _identifier,
) {
    override val isComplete = true
    override val formController = controller

    override fun updateFromRawValues(
        rawValuesMap: Map<IdentifierSpec, String?>
    ) {}
}
