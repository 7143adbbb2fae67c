package viewutils

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Returns the bounds (the rectangle that encloses what is drawn) of this view.
 */
fun View.getViewBounds(): Rect {
    // Layout position relative to the parent, not screen or window coordinates.
    return Rect(left, top, right, bottom)
}

/**
 * Utility method for getting value of float resource.
 */
fun getFloatResource(context: Context, @DimenRes dimenId: Int): Float {
    val tv = TypedValue()
    context.resources.getValue(dimenId, tv, true)
    // Only a float-typed value is accepted; a dimension or integer resource throws instead of
    // being converted.
    if (tv.type == TypedValue.TYPE_FLOAT) {
        return tv.float
    } else {
        throw Resources.NotFoundException(
            "Resource ID #0x" + Integer.toHexString(dimenId) +
                    " type #0x" + Integer.toHexString(tv.type) + " is not valid"
        )
    }
}

/**
 * Support method for setting animated drawable resources on views.
 */
fun ImageView.setAnimatedDrawableResource(@DrawableRes resourceId: Int) {
    val drawable = ContextCompat.getDrawable(context, resourceId)
    setImageDrawable(drawable)
    // Only animatable drawables are started; static ones are just set.
    if (drawable is Animatable) {
        val animatable = drawable as Animatable
        animatable.start()
    }
}
