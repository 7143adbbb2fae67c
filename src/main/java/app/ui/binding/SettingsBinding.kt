/*
 * Holds the settings screen's views as Kotlin properties, which Java reads through getters since
 * there is no @JvmField; most entries are typed plain View, so only View methods reach them
 * without a cast, while the texts and avatar keep their own types.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/** Binding for fragment_settings: the user's details and the settings entries. */
class SettingsBinding(
    val rootView: NestedScrollView,
    val appVersion: TextView,
    val creditsButton: View,
    val deleteAccountButton: View,
    val logoutButton: View,
    val privacyPolicy: View,
    val rateTheApp: View,
    val resetDataButton: View,
    val switchLanguage: View,
    val termsOfService: View,
    val updateAvasButton: View,
    val userAvatar: ImageView,
    val userEmailAddress: TextView,
    val userName: TextView,
    val userPhoneNumber: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
