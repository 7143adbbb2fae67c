/*
 * Lazily creates one update manager and returns it on every later call, whatever context is passed
 * then.
 */
package app.misc

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager

/**
 * The app-update manager, one for the process. The Play Store can't be reached here, so this is
 * the fake manager that Play's app-update package ships: it reports no update until one is made
 * available on it.
 */
object SharedHelpers {
    /**
     * Volatile so that a thread skipping the lock still sees a fully built manager.
     */
    @Volatile
    private var manager: AppUpdateManager? = null

    @JvmStatic
    fun getInstance(context: Context): AppUpdateManager =
        manager ?: synchronized(this) {
            // Re-checked under the lock so racing first calls build only one manager; the
            // application context keeps no activity alive.
            manager ?: FakeAppUpdateManager(context.applicationContext).also { manager = it }
        }
}
