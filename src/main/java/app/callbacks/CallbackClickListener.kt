/*
 * Dispatches a click by kind: kind 3 treats target as a SettingsFragment, logs the
 * terms-of-service analytics event and then opens the terms URL string in a custom tab; any other
 * kind does nothing.
 */
package app.callbacks

import android.view.View
import app.analytics.AnalyticsEvent
import app.resources.StringResourceIds
import app.viewmodel.openCustomTab
import com.miroza.android.settings.SettingsFragment

/** A click whose [kind] picks the action on [target]; 3 opens the terms of service from settings. */
class CallbackClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            3 -> {
                val fragment = target as SettingsFragment
                fragment.analytics.logEnumEvent(AnalyticsEvent.TERMS_OF_SERVICE)
                fragment.openCustomTab(fragment.getString(StringResourceIds.login_flamingo_terms_url))
            }
        }
    }
}
