/*
 * Pairs a list of earlier analytics events with the one event to post.
 */
package analytics

import analytics.AnalyticsEvent as TrackedEvent

data class PreviousEvents(
    val previousEvents: List<TrackedEvent>,
    val eventToPost: TrackedEvent
)
