package app.payment.ui

import account.CurrentUserApi
import androidx.lifecycle.Transformations
import app.misc.ResponseErrorMapperNine
import app.misc.UserUpdateFunction
import app.viewmodel.RealmResultsFetcher
import app.viewmodel.RealmStore
import com.miroza.android.login.model.FlamingoUser
import io.realm.Sort
import io.realm.kotlin.where
import livedata.toLiveResults
import network.fetch.NetworkViewModel

internal class UserViewModel : NetworkViewModel<FlamingoUser>(0) {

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
            addSource(fetcher.resultLiveData, UserUpdateFunction(this@UserViewModel))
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

    fun getUserLiveData() = Transformations.map(userSource.resultsLiveData, ResponseErrorMapperNine())
}
