/*
 * Opens the app's private preferences file, named by a string resource, and lets the caller write
 * through one editor per call.
 */
package app.viewmodel

import android.content.Context
import android.content.SharedPreferences
import app.resources.StringResourceIds

/** The app-update view model's writer of the app's preferences. */
class PreferencesStore {
    /** Hands an editor of the app's preferences to [write] and applies what it wrote. */
    fun check(context: Context, write: (SharedPreferences.Editor) -> Any?) {
        val editor = context.getSharedPreferences(context.getString(StringResourceIds.preference_file_key), Context.MODE_PRIVATE).edit()
        write(editor)
        // apply updates memory at once and writes to disk in the background, reporting no failure.
        // The return value of write is discarded.
        editor.apply()
    }
}
