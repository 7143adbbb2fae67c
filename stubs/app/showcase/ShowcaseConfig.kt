// Stand-in for the app's copy of FancyShowCaseView (a library no registry here serves), with only
// what the active-trips observer calls: ShowcaseConfig and ShowcaseOptions here,
// view/ShowcaseRunner, layout/GlobalLayoutListener and app.target.ViewTarget. It shows the hint's
// title over the screen, once per showOnceId, until it is tapped.
package app.showcase

import app.target.ViewTarget

/** What a hint shows: its title for its target, on its background colour, once per [showOnceId]. */
class ShowcaseConfig {
    var focusTarget: ViewTarget? = null
    var title: String? = null
    var backgroundColor: Int = 0
    var showOnceId: String? = null
}

/** The library's Android options (animations, typeface); the stand-in takes the defaults. */
class ShowcaseOptions
