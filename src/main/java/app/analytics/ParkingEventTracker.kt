/*
 * Derives accuracy-qualified parking events: when a parking action event arrives within one second
 * after its location-accuracy trigger, it logs the combined target event through AnalyticsTracker.
 * Incoming events are matched against a fixed table of source and rule pairs. Trigger events and
 * unmatched source events are kept in recentEvents, which lives as long as the view model.
 */
package app.analytics

import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import app.analytics.model.AccuracyRule

class ParkingEventTracker : ViewModel() {
    /**
     * Holds trigger events and the source events that found no match, and is read when later
     * source events arrive.
     */
    val recentEvents = ArrayList<AnalyticsEvent>()

    /**
     * Every rule for each source event, kept as a list because a source event has several.
     */
    private val accuracyRuleList =
        listOf(
            Pair(
                AnalyticsEvent.RIDE_CONFIRM_PARKING_AWAY,
                AccuracyRule(listOf(AnalyticsEvent.RIDE_CONFIRM_PARKING_ACCURACY_5), AnalyticsEvent.PARKING_AWAY_ACCURACY_5),
            ),
            Pair(
                AnalyticsEvent.RIDE_CONFIRM_PARKING_AWAY,
                AccuracyRule(listOf(AnalyticsEvent.RIDE_CONFIRM_PARKING_ACCURACY_20), AnalyticsEvent.PARKING_AWAY_ACCURACY_20),
            ),
            Pair(
                AnalyticsEvent.RIDE_CONFIRM_PARKING_AWAY,
                AccuracyRule(listOf(AnalyticsEvent.RIDE_CONFIRM_PARKING_ACCURACY_LOW), AnalyticsEvent.PARKING_AWAY_ACCURACY_LOW),
            ),
            Pair(
                AnalyticsEvent.RIDE_CONFIRM_PARKING_TICKET,
                AccuracyRule(listOf(AnalyticsEvent.RIDE_CONFIRM_PARKING_ACCURACY_5), AnalyticsEvent.PARKING_TICKET_ACCURACY_5),
            ),
            Pair(
                AnalyticsEvent.RIDE_CONFIRM_PARKING_TICKET,
                AccuracyRule(listOf(AnalyticsEvent.RIDE_CONFIRM_PARKING_ACCURACY_20), AnalyticsEvent.PARKING_TICKET_ACCURACY_20),
            ),
            Pair(
                AnalyticsEvent.RIDE_CONFIRM_PARKING_TICKET,
                AccuracyRule(listOf(AnalyticsEvent.RIDE_CONFIRM_PARKING_ACCURACY_LOW), AnalyticsEvent.PARKING_TICKET_ACCURACY_LOW),
            ),
            Pair(
                AnalyticsEvent.RIDE_CONFIRM_PARKING_REFRESH,
                AccuracyRule(listOf(AnalyticsEvent.RIDE_CONFIRM_PARKING_ACCURACY_5), AnalyticsEvent.PARKING_REFRESH_ACCURACY_5),
            ),
            Pair(
                AnalyticsEvent.RIDE_CONFIRM_PARKING_REFRESH,
                AccuracyRule(listOf(AnalyticsEvent.RIDE_CONFIRM_PARKING_ACCURACY_20), AnalyticsEvent.PARKING_REFRESH_ACCURACY_20),
            ),
            Pair(
                AnalyticsEvent.RIDE_CONFIRM_PARKING_REFRESH,
                AccuracyRule(listOf(AnalyticsEvent.RIDE_CONFIRM_PARKING_ACCURACY_LOW), AnalyticsEvent.PARKING_REFRESH_ACCURACY_LOW),
            ),
        )

    fun trackEvent(
        context: Context,
        event: AnalyticsEvent,
    ) {
        // Events with no rule are not logged; only trigger events among them are remembered.
        if (accuracyRuleList.any { event in it.second.triggers }) recentEvents.add(event)
        // Each source has three rules, one per accuracy level. For example, ACCURACY_5 at 10.0 s
        // and PARKING_AWAY at 10.4 s logs PARKING_AWAY_ACCURACY_5. The _20 and LOW rules find no
        // trigger, so each adds the source event, and it can end up in the list twice.
        accuracyRuleList.filter { it.first == event }.forEach { (_, rule) ->
            val happenedSimultaneously =
                recentEvents
                    .filter { it in rule.triggers }
                    .let { relevantEvents ->
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Every matching event must lie within one second before this one
                            relevantEvents.isNotEmpty() && relevantEvents.all {
                                // Every stored trigger of this rule must be newer than one second
                                // before the source event, so one stale trigger left in the list
                                // blocks a match even when a fresh one exists.
                                it.timestamp
                                    .toInstant()
                                    .isAfter(
                                        event.timestamp
                                            .toInstant()
                                            .minusMillis(1000),
                                    )
                            }
                        } else {
                            // toInstant needs API 26 (O), so on older devices no combined event is
                            // ever logged.
                            false
                        }
                    }
            if (happenedSimultaneously) {
                // A new AnalyticsTracker is built from the given context on each match.
                AnalyticsTracker(context).logEnumEvent(rule.target)
            } else {
                recentEvents.add(event)
            }
        }
    }
}
