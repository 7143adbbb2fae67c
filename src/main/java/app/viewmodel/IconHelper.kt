/*
 * Loads a drawable resource and sets its bounds to its intrinsic width and height, so callers can
 * draw it or put it in a compound drawable without sizing it first; the three other methods all
 * delegate to this loader.
 */
package app.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

// helper to load a Drawable with its bounds set to its intrinsic size
class IconHelper {
    fun loadBoundedDrawable(context: Context?, resId: Int): Drawable? {
        val drawable = context?.let { ContextCompat.getDrawable(it, resId) }
        // A null context gives a null drawable; the sizes then fall back to 0 and setBounds is
        // skipped.
        val h = drawable?.intrinsicHeight ?: 0
        val w = drawable?.intrinsicWidth  ?: 0
        drawable?.setBounds(0, 0, w, h)
        return drawable
    }

    fun getDrawable(context: Context?, resId: Int): Drawable? = loadBoundedDrawable(context, resId)

    fun loadIcon(context: Context?, resId: Int): Drawable? = loadBoundedDrawable(context, resId)

    fun loadDrawable(context: Context?, resId: Int): Drawable? = loadBoundedDrawable(context, resId)
}
