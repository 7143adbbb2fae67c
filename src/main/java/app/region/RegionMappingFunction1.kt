/*
 * Applies one of three small mappings chosen by kind, and returns Unit for any other kind. Each
 * branch casts the argument to the type it expects.
 */
package app.region

import com.miroza.android.region.model.Region
import com.stripe.android.uicore.elements.IdentifierSpec
import com.stripe.android.uicore.forms.FormFieldEntry as FormFieldValue

// Runs one of several small mappings, selected by [kind].
class RegionMappingFunction1(val kind: Int) : (Any?) -> Any? {
    override fun invoke(other: Any?): Any? {
        return when (kind) {
            0 -> { (other as Region).name }
            1 -> {
                // Pairs the card brand identifier with an entry built from the brand code and
                // true.
                Pair(
                    IdentifierSpec.CardBrand,
                    FormFieldValue((other as com.stripe.android.model.CardBrand).code, true),
                )
            }
            2 -> {
                // Returns the value only for a complete entry. An incomplete "42" or a null value
                // gives "".
                other as FormFieldValue
                (if (other.isComplete) other else null)?.value ?: ""
            }
            else -> Unit
        }
    }
}
