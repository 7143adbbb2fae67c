/*
 * Checks the rules FetchingManager and UserViewModel apply around a fetch of the current user. No
 * request goes out while offline or while one is already in flight. Error answers and failed calls
 * become ErrorEvent statuses, and results are handed out once per screen key. Tests attach
 * observers that append each published status to a list and then wait on its size, because results
 * arrive asynchronously. Backend users are written straight into AppStart.backend.state, and
 * connectivity is driven through Robolectric's ConnectivityManager shadow.
 */
package com.miroza.android.network

import android.app.Application
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import account.CurrentUserApi
import app.payment.ui.UserViewModel
import app.service.ApiSettings
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.auth.FirebaseAuthStandIn
import com.miroza.android.network.model.APIError
import com.miroza.android.network.model.APIResponse
import com.miroza.android.testing.AppStart
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.CompletableDeferred
import network.ErrorEvent
import network.ErrorEvent.ALREADY_STARTED
import network.ErrorEvent.FETCHED_AND_STORED_RESOURCE
import network.ErrorEvent.NETWORK_ERROR
import network.ErrorEvent.OFFLINE
import network.ErrorEvent.USER_NOT_LOGGED_IN
import network.ErrorEvent.USER_NOT_SIGNED_UP
import network.fetch.FetchingManager
import network.fetch.FetchingStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class FetchRulesTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Adds a backend user under the uid of AppStart.PHONE; without it a signed-in rider gets
     * USER_NOT_SIGNED_UP, as the second test shows. Calling it again with another name replaces
     * that user.
     */
    private fun signUp(name: String = "Aroha") {
        AppStart.backend.state.users[FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)] =
            ObjectMapper().createObjectNode().put("id", 7).put("firstName", name).put("phone", AppStart.PHONE)
    }

    /** The user view model on [manager], as the map hands it out; each status it publishes goes to [statuses]. */
    private fun users(statuses: MutableList<ErrorEvent>, manager: FetchingManager = FetchingManager(app)) =
        UserViewModel().apply {
            setFetchingManager(manager)
            // observeForever needs no lifecycle, so every status is recorded for the whole test;
            // only the ErrorEvent half of each peeked pair is kept.
            resource.status.observeForever { statuses += it.peek().second }
        }

    @Test
    fun offlineAndInFlightFetchesAreNotSent() {
        AppStart.reset(located = false)
        signUp()
        AppStart.signIn()
        val manager = FetchingManager(app)
        // An observer makes the monitor LiveData active before the connectivity callbacks below
        // are fired on every registered callback.
        manager.networkMonitor.observeForever {}
        val statuses = mutableListOf<ErrorEvent>()
        val users = users(statuses, manager)
        val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        // Losing network 1 makes the next fetch stop at OFFLINE, with no body stored.
        callbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        AppStart.idle(2)
        users.fetchCurrentUser()
        AppStart.waitFor { statuses.size == 1 }
        assertNull(users.resource.getLatestBody())

        callbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        AppStart.idle(2)
        val answer = CompletableDeferred<Unit>()
        // The fetch block suspends on answer, holding the request in flight until complete is
        // called below.
        users.fetchIfAllowed("USER_CURRENT") { answer.await(); users.getService(CurrentUserApi::class.java).getCurrentUser() }
        AppStart.waitFor { manager.fetchStatus.value == FetchingStatus.FETCHING_RESOURCE }
        // A second fetch while one is running must report ALREADY_STARTED rather than send another
        // request.
        users.fetchCurrentUser()
        AppStart.waitFor { statuses.size == 2 }
        answer.complete(Unit)
        AppStart.waitFor { statuses.size == 3 }
        users.fetchCurrentUser()
        // After the held fetch finishes, a new fetch goes through again, so the in-flight state is
        // released. The statuses end as OFFLINE, ALREADY_STARTED, then FETCHED_AND_STORED_RESOURCE
        // twice.
        AppStart.waitFor { statuses.size == 4 }
        assertEquals(listOf(OFFLINE, ALREADY_STARTED, FETCHED_AND_STORED_RESOURCE, FETCHED_AND_STORED_RESOURCE), statuses)
    }

    @Test
    fun errorAnswersAndFailedCallsBecomeErrorEvents() {
        AppStart.reset(located = false)
        val statuses = mutableListOf<ErrorEvent>()
        val errors = mutableListOf<String>()
        val users = users(statuses).apply { resource.errorLiveData.observeForever { errors += it.peek().second.code } }
        // Nobody is signed in yet, giving USER_NOT_LOGGED_IN.
        users.fetchCurrentUser()
        AppStart.waitFor { statuses.size == 1 }
        AppStart.signIn()
        // Signed in but with no backend user, giving USER_NOT_SIGNED_UP and the NOT_SIGNED_UP
        // error code.
        users.fetchCurrentUser()
        AppStart.waitFor { statuses.size == 2 }
        // Binds a free loopback port and closes the socket at once through use, so nothing listens
        // there and a call to it is refused.
        val refused = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { "http://${it.inetAddress.hostAddress}:${it.localPort}/" }
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, refused)
        try {
            // A fresh view model shares statuses but not the errors observer, so NETWORK_ERROR
            // adds a status and no error code.
            users(statuses).fetchCurrentUser()
            AppStart.waitFor { statuses.size == 3 }
        } finally {
            // Restores the backend URL even if the wait fails, so later tests reach the backend.
            System.setProperty(ApiSettings.BASE_URL_PROPERTY, AppStart.backend.url!!)
        }
        assertEquals(listOf(USER_NOT_LOGGED_IN, USER_NOT_SIGNED_UP, NETWORK_ERROR), statuses)
        assertEquals(listOf("NOT_SIGNED_UP"), errors)
        assertNull(users.resource.getLatestBody())
        // An answer without an error body carries no server code, whatever an earlier answer of that kind had.
        assertEquals("UNAUTHORIZED", APIResponse<Unit>(code = 401, error = APIError("UNAUTHORIZED")).resourceStatus().errorCode)
        assertNull(APIResponse<Unit>(code = 401).resourceStatus().errorCode)
    }

    @Test
    fun eachAnswerReachesEachScreenKeyOnce() {
        AppStart.reset(located = false)
        signUp()
        AppStart.signIn()
        val users = users(mutableListOf())
        // A LifecycleOwner held at RESUMED keeps observers registered on it active, so results are
        // delivered at once.
        val screen = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val got = mutableListOf<String>()
        fun show(key: String) = users.observeResultByKey(screen, { got += "$key:${it?.firstName}" }, key)
        show("map")
        users.fetchCurrentUser()
        AppStart.waitFor { got.isNotEmpty() }
        // Registering "map" again must not repeat Aroha to it, while the new "settings" key gets
        // the latest result straight away, making two entries.
        show("map")
        show("settings")
        signUp("Mere")
        users.fetchCurrentUser()
        AppStart.waitFor { got.size == 4 }
        // After the backend user is renamed and fetched again, each key gets Mere once, for four
        // entries in all.
        assertEquals(listOf("map:Aroha", "settings:Aroha", "map:Mere", "settings:Mere"), got)
    }
}
