package app.session

import F2.b_2
import J2.a_2
import Q6.j_2
import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log

/**
 * Invoked when reading data from the sessions data store fails with a corruption exception.
 *
 * Logs the exception together with the current process name and returns a new [a_2] that replaces
 * the stored data.
 */
object SessionsCorruptionHandler : Function1<b_2, a_2> {
  override fun invoke(ex: b_2): a_2 {
    // Process.myProcessName is used above API 33 and Application.getProcessName from API 28;
    // earlier versions fall back to j_2.a(), then to an empty string.
    val processName = if (Build.VERSION.SDK_INT > 33) Process.myProcessName() else (if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null) ?: j_2.a() ?: ""
    Log.w("FirebaseSessions", "CorruptionException in sessions DataStore in $processName.", ex)
    // The returned a_2 replaces the corrupted contents, so later reads of the sessions store can
    // succeed.
    return a_2(1, true)
  }
}
