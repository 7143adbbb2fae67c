/*
 * AlphaAnimation subclass with no added behavior; the caller supplies the alpha range.
 */
package spotlight

import android.view.animation.AlphaAnimation

class FadeOutAnimation(
   fromAlpha: Float,
   toAlpha: Float
) : AlphaAnimation(fromAlpha, toAlpha)
