// Stand-in for the Mapbox Maps SDK's BitmapUtils and ColorUtils (mapbox-android-sdk 9): a
// drawable turned into a bitmap for a style image, and a colour written as a style colour.
package com.mapbox.mapboxsdk.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.util.Locale

object BitmapUtils {

    /** The drawable's bitmap, or the drawable drawn at its own size; null without a drawable. */
    @JvmStatic
    fun getBitmapFromDrawable(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}

object ColorUtils {

    /** [color] (ARGB) as "rgba(r, g, b, a)", alpha from 0 to 1. */
    @JvmStatic
    fun colorToRgbaString(color: Int): String = String.format(
        Locale.US, "rgba(%d, %d, %d, %s)",
        Color.red(color), Color.green(color), Color.blue(color), (Color.alpha(color) / 255f).toString(),
    )
}
