// Stand-in for FancyShowCaseView's layout listener (see app/showcase/ShowcaseConfig.kt): runs an
// action once, at the next layout of a view that has no size yet.
package app.showcase.layout

import android.view.View
import android.view.ViewTreeObserver

class GlobalLayoutListener(private val view: View, private val action: () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        action()
    }
}
