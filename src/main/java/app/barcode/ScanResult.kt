/*
 * Wraps a Barcode by reading its raw text, value type and bounding box once at construction; the
 * text and the box stay null when the barcode has none.
 */
package app.barcode

import android.graphics.Rect
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * One barcode the camera read: its text and value type (8 is a URL) in [result], and where it was
 * in the preview.
 */
class ScanResult(barcode: Barcode) {
    val result = Content(barcode.rawValue, barcode.valueType)
    val boundingBox: Rect? = barcode.boundingBox

    class Content(private val text: String?, val format: Int) {
        fun content(): String? = text
    }
}
