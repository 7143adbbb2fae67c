package app.session

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.google.android.gms.common.util.ProcessUtils
import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log

/**
 * Invoked when reading data from the sessions data store fails with a corruption exception.
 *
 * Logs the exception together with the current process name and returns empty [Preferences] that replace
 * the stored data.
 */
object SessionsCorruptionHandler : Function1<CorruptionException, Preferences> {
  override fun invoke(ex: CorruptionException): Preferences {
    // Process.myProcessName is used above API 33 and Application.getProcessName from API 28;
    // earlier versions fall back to ProcessUtils.getMyProcessName(), then to an empty string.
    val processName = if (Build.VERSION.SDK_INT > 33) Process.myProcessName() else (if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null) ?: ProcessUtils.getMyProcessName() ?: ""
    Log.w("FirebaseSessions", "CorruptionException in sessions DataStore in $processName.", ex)
    // The returned empty preferences replace the corrupted contents, so later reads of the sessions store can
    // succeed.
    return emptyPreferences()
  }
}
