/*
 * Called with a token; a null token is ignored, otherwise the activity's lazily created view model
 * sends it.
 */
package ui.elements.callbacks

import com.miroza.android.permissions.PermissionsActivity

/** Gets the Firebase Messaging token and hands it to the activity's token view model to send. */
class FcmTokenCallback(private val activity: PermissionsActivity) : (String?) -> Unit {

    override fun invoke(token: String?) {
        token?.let { activity.viewModelLazy.value.sendToken(activity, it) }
    }
}
