/*
 * Draws a stroked outline around a fixed box and a filled label strip under its bottom edge
 * holding the text. The box is taken at construction, so draw ignores the Drawable's own bounds.
 * The text width is measured once, so the strip's width never changes. setAlpha and setColorFilter
 * apply to all three paints together.
 */
package app.ride.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

class QrCodeDrawable(
    private val text: String,
    private val qrCodeBoundingBox: Rect
) :
    Drawable() {

    /**
     * The initial alpha of 200 holds only until setAlpha is called, which overwrites it on all
     * three paints.
     */
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#FF206E")
        strokeWidth = 8f
        alpha = 200
    }

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#FF206E")
        alpha = 255
    }

    private val textPaint = Paint().apply {
        color = Color.WHITE
        alpha = 255
        textSize = 36f
    }

    private val padding = 24

    /**
     * The width is measured at construction time with textSize 36, so changing textPaint later
     * would not resize the strip.
     */
    private val textWidth = textPaint.measureText(text).toInt()

    override fun draw(canvas: Canvas) {
        // Draw the bounding box.
        val bounds = qrCodeBoundingBox
        canvas.drawRect(bounds, strokePaint)

        // Draw a solid rectangle in its bottom edge.
        canvas.drawRect(
            Rect(
                bounds.left,
                bounds.bottom + padding / 2,
                bounds.left + textWidth + 2 * padding,
                bounds.bottom + textPaint.textSize.toInt() + padding
            ), fillPaint
        )

        // Draw the text on top of the solid rectangle.
        canvas.drawText(text, (bounds.left + padding).toFloat(), (bounds.bottom + 2 * padding).toFloat(), textPaint)
    }

    override fun setAlpha(alpha: Int) {
        strokePaint.alpha = alpha
        fillPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        strokePaint.colorFilter = colorFilter
        fillPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
