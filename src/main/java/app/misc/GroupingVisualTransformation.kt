/*
 * Displays text in dash-separated pairs, so "abcdef" shows as "ab-cd-ef", with an offset mapping
 * that keeps the cursor aligned.
 */
package app.misc

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

object GroupingVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString) = text.text.chunked(2).joinToString("-").let {
        TransformedText(AnnotatedString(it), GroupingOffsetMapping)
    }

    // Maps cursor offsets across the inserted "-" separators.
    object GroupingOffsetMapping : OffsetMapping {
        /**
         * An even offset sits just before a dash: offset 4 gives 4+2-1 = 5, while offset 3 gives
         * 3+1 = 4.
         */
        override fun originalToTransformed(offset: Int) = if (offset == 0) 0 else (offset + offset / 2).let { if (offset % 2 == 0) it - 1 else it }

        override fun transformedToOriginal(offset: Int) = if (offset == 0) 0 else offset - offset / 3
    }
}
