/*
 * Wraps a single analytics event in a one-element list.
 */
package util

import analytics.AnalyticsEvent

object AnalyticsEvents {
    /**
     * The events to log for one scan: the event itself.
     */
    @JvmStatic
    fun toList(event: AnalyticsEvent): List<AnalyticsEvent> = listOf(event)
}
