/*
 * Sends each new token and the fragment's current context, null if detached, to the session view
 * model.
 */
package app.misc

import com.miroza.android.settings.SettingsFragment

/** A new push token ([kind] 1: after the settings' data reset) is sent to the server again. */
class TokenHandler(val fragment: SettingsFragment, val kind: Int) : (String) -> Unit {
    override fun invoke(token: String) {
        fragment.sessionViewModel.sendToken(fragment.context, token)
    }
}
