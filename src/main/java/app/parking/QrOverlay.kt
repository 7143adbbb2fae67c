package app.parking

import android.graphics.Rect

/** Where in the camera preview a QR code was seen, to mark it on the preview. */
class QrOverlay(val bounds: Rect)
