/*
 * Runs the update check for the view model. It first stops early based on values kept in shared
 * preferences. Otherwise it loads the latest resolved support ticket, the Play update info and a
 * remote-config minimum version code, then posts at most one update prompt. The results go to the
 * view model's appUpdateInfoLiveData, ticket and updateDisplayLiveData. With a null activity, no
 * preferences are read or written and no update manager is created, so the ticket is still
 * published but no prompt is posted.
 */
package app.support

import android.content.Context
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import app.misc.SharedHelpers
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.resources.StringResourceIds
import app.support.api.SupportApi
import app.viewmodel.Event
import com.miroza.android.support.model.AppUpdateDisplay
import com.miroza.android.support.model.SupportTicket
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Date
import kotlinx.coroutines.tasks.await

internal suspend fun AppUpdateViewModel.fetchAppUpdateInfo(activity: FragmentActivity?) {
    val sharedPref = activity?.let {
        it.getSharedPreferences(
            it.getString(StringResourceIds.preference_file_key), Context.MODE_PRIVATE
        )!!
    }

    // No need to do further update checks if next update check time is in the future
    if (sharedPref != null) {
        // A missing key reads as 0, so the first run always passes this check.
        val nextUpdateCheckTime = sharedPref.getLong("pref_next_update_check", 0)
        if (Date().time < nextUpdateCheckTime) {
            return
        }
    }

    // No need to do further update checks if version has an update event assigned
    val latestUpdatedVersionCode = activity?.let {
        // The stored code reads as 0 when absent and is null when there is no activity. The check
        // ends when it equals 2478, the same constant used in the first prompt branch.
        it.getSharedPreferences(
            it.getString(StringResourceIds.preference_file_key), Context.MODE_PRIVATE
        )!!.getInt("pref_latest_updated_version_code", 0)
    }

    if (latestUpdatedVersionCode == 2478) {
        return
    }

    // The ticket is requested before the update info, but its result is used only after the next
    // check time has been stored.
    val latestResolvedSupportTicket = fetcher.fetch("TICKET_RESOLVED") {
        getService(SupportApi::class.java).getLatestResolvedTicket()
    }

    appUpdateManager = if (activity != null) SharedHelpers.getInstance(activity) else null
    // A failing update-info task is recorded and becomes null, which skips the whole prompt block
    // at the end.
    val appUpdateInfoResponse = try {
        appUpdateManager?.appUpdateInfo?.await()
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }

    // setValue must run on the main thread, so any exception here is recorded instead of ending
    // the check. The prompts below use postValue.
    try {
        appUpdateInfoResponse?.let {
            appUpdateInfoLiveData.value = it
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    // If the remote config fetch or read throws, minVersionCode is null, and the third prompt
    // branch treats that as 0.
    val minVersionCode: Int? = try {
        fetchRemoteConfig(mFirebaseRemoteConfig)
        mFirebaseRemoteConfig.getLong("min_version_code").toInt()
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }

    // Set the next update check time to 3 days from now
    activity?.getSharedPreferences(
        activity.getString(StringResourceIds.preference_file_key), Context.MODE_PRIVATE
    )?.apply {
        edit {
            // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which fits in an Int before being added to
            // the Long time. This runs whether or not the update info or remote config loads
            // succeeded.
            putLong("pref_next_update_check", Date().time + 3 * 24 * 60 * 60 * 1000)
        }
    }

    // The ticket is published even without an activity. Its resolvedInAppVersion code drives the
    // first two prompt branches.
    ticket.value = latestResolvedSupportTicket.dataBody() as SupportTicket?
    val resolvedInAppVersionCode: Int? =
        (latestResolvedSupportTicket.dataBody() as SupportTicket?)?.resolvedInAppVersion?.versionCode

    appUpdateInfoResponse?.apply {
        val updateAvailability = this.updateAvailability()
        val availableVersionCode = this.availableVersionCode()
        val appUpdateStatus = this.installStatus()

        // The branches are tried in order and the first match posts the only prompt. Example:
        // ticket resolved in 2470, no update available and stored code 0 gives the latest prompt.
        // A stored code equal to the ticket's version rules out both ticket branches.
        if (resolvedInAppVersionCode != null &&
            updateAvailability == UpdateAvailability.UPDATE_NOT_AVAILABLE &&
            2478 >= resolvedInAppVersionCode &&
            latestUpdatedVersionCode != resolvedInAppVersionCode
        ) {
            updateDisplayLiveData.postValue(
                Event(AppUpdateDisplay(StringResourceIds.app_update_latest_prompt, 0))
            )
        } else if (resolvedInAppVersionCode != null &&
            updateAvailability == UpdateAvailability.UPDATE_AVAILABLE &&
            availableVersionCode >= resolvedInAppVersionCode &&
            latestUpdatedVersionCode != resolvedInAppVersionCode
        ) {
            // Example: ticket resolved in 2480, update 2485 available and stored code 0 gives the
            // outdated prompt.
            updateDisplayLiveData.postValue(
                Event(
                    AppUpdateDisplay(
                        StringResourceIds.app_update_outdated_prompt, 1
                    )
                )
            )
        } else if (updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
            && (availableVersionCode > 2487 ||
                    (availableVersionCode > 2478 &&
                            (minVersionCode ?: 0) > 2478))
        ) {
            // Reached when the update is above 2487, or above 2478 with a remote minimum above
            // 2478. Example: available 2483 with minimum 2480 posts this prompt, while a null
            // minimum does not.
            updateDisplayLiveData.postValue(
                Event(AppUpdateDisplay(StringResourceIds.app_update_old_prompt, 1))
            )
        } else if (appUpdateStatus == InstallStatus.DOWNLOADED) {
            // Reached only when no earlier branch matched and the Play install status is
            // DOWNLOADED.
            updateDisplayLiveData.postValue(
                Event(
                    AppUpdateDisplay(
                        StringResourceIds.app_update_downloaded, 2
                    )
                )
            )
        }
    }
}
