package app.payment.ui

import account.CurrentUserApi
import account.DeactivateUserApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.viewmodel.RealmResultsFetcher
import app.viewmodel.RealmStore
import com.miroza.android.login.model.FlamingoUser
import io.realm.Sort
import io.realm.kotlin.where
import livedata.toLiveResults
import network.fetch.NetworkViewModel

class UserViewModel : NetworkViewModel<FlamingoUser>() {

    private val userSource: RealmStore<FlamingoUser> = RealmStore()

    init {
        val realm = userSource.realm.value
        val liveData = userSource.resultsLiveData

        liveData.run {
            // When the realm is not open yet, only network results feed resultsLiveData and no
            // stored user appears.
            if (realm != null) {
                addSource(realm.where<FlamingoUser>().apply {
                    // Descending id order puts the highest id first in the results.
                    sort(FlamingoUser::id.name, Sort.DESCENDING)
                }.findAll().toLiveResults(), RealmResultsFetcher(userSource, "USER_CURRENT", realm))
            }
            // A fetched user is stored; the query above then publishes it.
            addSource(fetcher.resultLiveData) { event ->
                (event?.getContentIfNotHandled(UserViewModel::class.java.name)?.second as? FlamingoUser)
                    ?.let { user -> realm?.executeTransaction { it.insertOrUpdate(user) } }
            }
        }
    }

    /**
     * Closes the realm held by userSource once this view model is discarded.
     */
    override fun onCleared() {
        userSource.closeRealm()
    }

    fun fetchCurrentUser() {
        fetchIfAllowed("USER_CURRENT") {
            getService(CurrentUserApi::class.java).getCurrentUser()
        }
    }

    /** The stored user with the highest id, or null while none is stored. */
    fun getUserLiveData(): LiveData<FlamingoUser?> = userSource.resultsLiveData.map { it.content.second.firstOrNull() }

    // The screens read the user and start its fetch under these names too.
    fun user() = getUserLiveData()

    fun currentUser() = getUserLiveData()

    fun userData() = getUserLiveData()

    val currentUserEventFlow: LiveData<FlamingoUser?>
        get() = getUserLiveData()

    fun loadUser() = fetchCurrentUser()

    fun refresh() = fetchCurrentUser()

    /** Closes the account for [reason]; run under the "USER_DEACTIVATE" key. */
    suspend fun deactivateUser(reason: String) =
        getService(DeactivateUserApi::class.java).deactivate(mapOf("reason" to reason))

    /** Deletes the stored user, e.g. after logging out. */
    fun clearUser() {
        userSource.realm.value?.executeTransaction { it.delete(FlamingoUser::class.java) }
    }
}
