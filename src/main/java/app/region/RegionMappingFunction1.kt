package app.region

import com.miroza.android.region.model.Region
import com.stripe.android.uicore.elements.IdentifierSpec
import forms.FormFieldValue

// Runs one of several small mappings, selected by [kind].
class RegionMappingFunction1(val kind: Int) : (Any?) -> Any? {
    override fun invoke(other: Any?): Any? {
        return when (kind) {
            // Maps a region to its name for joining into the message text.
            0 -> { (other as Region).name }
            1 -> {
                Pair(
                    IdentifierSpec.f,
                    FormFieldValue((other as com.stripe.android.model.a_2).a, true),
                )
            }
            2 -> {
                other as FormFieldValue
                (if (other.isComplete) other else null)?.value ?: ""
            }
            else -> Unit
        }
    }
}
