package app.adapters

import com.miroza.android.subscriptions.model.UserSubscription
import app.viewmodel.Event

/**
 * Single-argument function whose behaviour is selected by [caseIndex].
 */
class CaseDispatchFunction(val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * Each case casts arg to the type it expects, so an argument of the wrong type for the chosen
     * index throws ClassCastException. Any other index gives null.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> {
            val block = arg as Function3<*, *, *, *>
            Unit
        }
        4 -> {
            // First subscription that is active but unpaid, if any
            val event = arg as Event<*>
            val code = event.content as Pair<*, *>?
            if (code != null) {
                val values = code.second as List<*>?
                if (values != null) {
                    var match: UserSubscription? = null
                    // The loop stops at the first match, so list order decides which subscription
                    // wins. An empty list, a null list or null content all give null.
                    for (element in values) {
                        val subscription = element as UserSubscription
                        if (subscription.isActive && subscription.isUnpaid) {
                            match = subscription
                            break
                        }
                    }
                    match
                } else {
                    null
                }
            } else {
                null
            }
        }
        6 -> {
            val event = arg as Event<*>
            Unit
        }
        7 -> {
            val entry = arg as Pair<*, *>
            // Both parts must be Strings or the cast throws. For example, code "a" and values "b"
            // give "a=b".
            entry.first as String + "=" + entry.second as String
        }
        else -> null
    }

}
