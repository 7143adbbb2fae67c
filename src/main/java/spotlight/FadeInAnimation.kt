/*
 * AlphaAnimation subclass that adds no behavior; the caller supplies the alpha range.
 */
package spotlight

import android.view.animation.AlphaAnimation

class FadeInAnimation(
   fromAlpha: Float,
   toAlpha: Float
) : AlphaAnimation(fromAlpha, toAlpha)
