/*
 * Holds the update check's results as LiveData that fetchAppUpdateInfo fills, and configures and
 * runs the Firebase Remote Config fetch that the check relies on.
 */
package app.support

import androidx.lifecycle.MutableLiveData
import app.resources.XmlIds
import app.download.AppUpdateDownloadStatus
import app.viewmodel.Event
import app.viewmodel.PreferencesStore
import com.miroza.android.support.model.AppUpdateDisplay
import com.miroza.android.support.model.SupportTicket
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.tasks.await
import network.fetch.NetworkViewModel

class AppUpdateViewModel : NetworkViewModel<SupportTicket>() {

    /**
     * Set by fetchAppUpdateInfo on each check that gets past the early returns; it is null when no
     * activity was given.
     */
    var appUpdateManager: AppUpdateManager? = null
    val appUpdateInfoLiveData = MutableLiveData<AppUpdateInfo>()
    val eventLiveData = MutableLiveData<Event<AppUpdateDownloadStatus>>()
    /** Saves what the map learnt from an update prompt, see [AppUpdateObserver][app.map.AppUpdateObserver]. */
    val updateChecker = PreferencesStore()

    /** The rider's latest support ticket resolved in an app version, as the update check fetched it. */
    val ticket = MutableLiveData<SupportTicket?>()

    /**
     * Receives at most one Event per check run, posted with postValue so it can be set off the
     * main thread.
     */
    val updateDisplayLiveData = MutableLiveData<Event<AppUpdateDisplay>>()
    private val remoteConfigHelper = RemoteConfigHelper(this)

    /**
     * A minimum fetch interval of 36,000 s (10 hours) lets fetchAndActivate reuse cached values
     * within that window. Keys with no fetched value fall back to the XML defaults. The result is
     * true only when newly fetched values were activated.
     */
    suspend fun fetchRemoteConfig(firebaseRemoteConfig: FirebaseRemoteConfig): Boolean {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(36_000).build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(
            XmlIds.remote_config_defaults
        )
        return firebaseRemoteConfig.fetchAndActivate().await()
    }
}
