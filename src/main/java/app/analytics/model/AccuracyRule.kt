package app.analytics.model

import app.analytics.AnalyticsEvent

/** When one of [triggers] came shortly before the source event, [target] is logged. */
data class AccuracyRule(
    val triggers: List<AnalyticsEvent>,
    val target: AnalyticsEvent,
)
