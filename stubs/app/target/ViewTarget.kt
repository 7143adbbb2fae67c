// Stand-in for FancyShowCaseView's view target (see app/showcase/ShowcaseConfig.kt): the view a
// hint points at.
package app.target

import android.view.View

class ViewTarget(val view: View) {
    fun width(): Int = view.width

    fun height(): Int = view.height
}
