/*
 * Both helpers open the same private SharedPreferences file, named by the preference_file_key
 * string. readPreferences runs block on it and returns block's result, while editPreferences runs
 * block on an editor and applies it.
 */
package app.viewmodel

import android.content.Context
import android.content.SharedPreferences
import app.resources.StringResourceIds

inline fun readPreferences(context: Context, block: SharedPreferences.() -> Any?): Any? {

    val sharedPreferences =
        context.getSharedPreferences(context.getString(
            StringResourceIds.preference_file_key
        ),
            Context.MODE_PRIVATE
        )

    return block.invoke(sharedPreferences)
}


fun Context?.editPreferences(block: SharedPreferences.Editor.() -> Unit) {

    val sharedPreferences = if(this != null) {
        getSharedPreferences(getString(
            StringResourceIds.preference_file_key
        ),
            Context.MODE_PRIVATE
        )
    } else null

    // A null context skips block entirely. apply updates memory at once and writes to disk
    // asynchronously.
    if(sharedPreferences != null) {
        val editor = sharedPreferences.edit()
        block.invoke(editor)
        editor.apply()
    }

}
