/*
 * Builds a new params map with the pair added, so a repeated key keeps its latest value.
 */
package app.analytics

/**
 * Sets [key] to [value] among the event's parameters and hands the event back, so several can be
 * chained before logging.
 */
fun AnalyticsEvent.withArgument(key: String, value: String): AnalyticsEvent {
    params = params + (key to value)
    return this
}
