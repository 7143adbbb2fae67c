package app.scan

import android.graphics.Rect

/**
 * A code seen in the preview: the text to show over it ([path], a string resource) and where it is.
 */
data class ScanHit(val path: Int, val bounds: Rect)
