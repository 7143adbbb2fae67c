/*
 * Dispatches on kind; only 8 has an action, opening the map from the error screen, and any other
 * kind does nothing.
 */
package ui.elements.callbacks

import com.miroza.android.error.ErrorReportActivity

/**
 * A callback with no arguments whose [kind] picks the action on [target]; kind 8 leaves the crash
 * report screen for the map.
 */
class QueryCallback(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            8 -> (target as ErrorReportActivity).openMapActivity()
        }
    }
}
