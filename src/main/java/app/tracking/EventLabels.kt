/*
 * Sets an event's "label" parameter by assigning a new map, which overwrites any earlier label.
 */
package app.tracking

import app.analytics.AnalyticsEvent

/**
 * Labels an analytics event before it is logged, e.g. with the id of the helmet lock concerned.
 */
object EventLabels {
    fun setLabel(event: AnalyticsEvent, label: String) {
        event.parameters = event.parameters + ("label" to label)
    }
}
