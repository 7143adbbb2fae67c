/*
 * Fragment result channel for location settings. The listener ignores the bundle, so onResult
 * learns only that a result came, and registering again for the same key replaces the earlier
 * listener.
 */
package viewmodel

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * The outcome of asking the rider to change the location settings, passed between fragments as a
 * fragment result under [REQUEST_KEY].
 */
object LocationSettings {

    const val REQUEST_KEY = "location_settings"

    /** Calls [onResult] each time a location settings result arrives while [owner] is started. */
    fun listen(fragmentManager: FragmentManager, owner: LifecycleOwner, onResult: () -> Unit) {
        fragmentManager.setFragmentResultListener(REQUEST_KEY, owner) { _, _ -> onResult() }
    }
}
