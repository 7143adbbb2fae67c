/*
 * Single-argument callback whose action is picked by kind: 4 stores the support ticket's resolved
 * in-app version code into a SharedPreferences editor, and 6 logs a location-client-on analytics
 * event through a map fragment.
 */
package app.ui2

import android.content.SharedPreferences
import app.analytics.AnalyticsEvent
import app.support.AppUpdateViewModel
import com.miroza.android.map.MapFragment
import com.miroza.android.support.model.SupportTicket

class ActionCallbacks(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(age: Any?) :Any? {
        when(kind) {
        4 -> {
            age as SharedPreferences.Editor
            ((target as AppUpdateViewModel).ticket.value as SupportTicket?)?.resolvedInAppVersion?.versionCode?.let {
                age.putInt("pref_latest_updated_version_code", it.toInt())
            }
            return Unit
        }
        6 -> {
            age as Void?
            val analytics = target as MapFragment
            analytics.analytics.logEvent(AnalyticsEvent.LOCATION_CLIENT_ON)
            return Unit
        }
    }
        // Kinds other than 4 and 6 fall through to null.
        return null
}
}
