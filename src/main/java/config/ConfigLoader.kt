/*
 * Calls the callback once, before load returns, with every entry of the private preferences file
 * whose name is the package name plus "_preferences".
 */
package config

import android.app.Activity
import android.content.Context

/**
 * Loads the settings the app keeps for the helmet screens (its default shared preferences) and
 * hands them to the caller; without an activity the caller gets null.
 */
object ConfigLoader {
    fun load(activity: Activity?, callback: (ConfigValues?) -> Unit) {
        if (activity == null) {
            callback(null)
            return
        }
        callback(ConfigValues(activity.getSharedPreferences(activity.packageName + "_preferences", Context.MODE_PRIVATE).all))
    }
}
