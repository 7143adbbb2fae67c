/*
 * Turns a request outcome into analytics parameters.
 */
package app.reporting

import app.analytics.AnalyticsEvent
import network.ErrorEvent

/** Puts a failed request's outcome (and the server's error code) on the event about to be logged. */
object StatusReporter {
    @JvmStatic
    fun attachStatus(event: AnalyticsEvent, status: ErrorEvent) {
        // The parameters are replaced, not merged. For example, a status with errorCode null
        // yields only {"status": name}, and one with a code adds "code".
        event.parameters = mapOfNotNull("status" to status.name, status.errorCode?.let { "code" to it })
    }

    /**
     * Null pairs are skipped, so an optional entry can be written as a nullable pair.
     */
    private fun mapOfNotNull(vararg pairs: Pair<String, String>?): Map<String, String> = pairs.filterNotNull().toMap()
}
