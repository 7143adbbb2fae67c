/*
 * Yields a view's parent, or null at a non-View parent.
 */
package app.nav

import android.view.View

/** Gets parent view. */
internal object ParentViewGetter : (View) -> View? {

    override fun invoke(view: View) = view.parent as? View
}
