/*
 * Builds a new parameter map that overwrites any earlier error and error_code entries; a missing
 * code becomes an empty string.
 */
package errors

import app.analytics.AnalyticsEvent
import network.ErrorEvent

/** Adds the outcome of a failed request, and the server's code if any, to an analytics event. */
fun attachError(event: AnalyticsEvent, error: ErrorEvent) {
    event.parameters = event.parameters + ("error" to error.name) + ("error_code" to (error.errorCode ?: ""))
}
