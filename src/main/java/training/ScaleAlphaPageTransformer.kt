/*
 * ViewPager2 transform: the distance from the centre is capped at 1, and scale and alpha rise
 * linearly from their minimums to 1 as it shrinks.
 */
package training

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Pages shrink and fade as they move away from the centre of the pager.
 */
class ScaleAlphaPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val distance = abs(position).coerceAtMost(1f)
        // At position 0.5 the scale is 0.85 + 0.15 × 0.5 = 0.925 and the alpha 0.75; at 1 or
        // beyond both stay at their minimums.
        val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - distance)
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - distance)
    }

    companion object {
        private const val MIN_SCALE = 0.85f
        private const val MIN_ALPHA = 0.5f
    }
}
