/*
 * Draws a white outlined rectangle over an area with a text label just above it; alpha and colour
 * filter changes go to both paints, and the drawable always reports itself translucent.
 */
package app.ride.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * Marks an area of the camera preview: a white frame around [area] with [text] written above it.
 */
class TextOverlayDrawable(private val text: String, private val area: Rect) : Drawable() {

    private val framePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 6f
    }

    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = 40f
        isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(area, framePaint)
        // The baseline sits half the text size above the frame top, e.g. a top of 300 with size 40
        // draws the text on y 280.
        canvas.drawText(text, area.left.toFloat(), area.top - textPaint.textSize / 2, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        framePaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        framePaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
