/*
 * Checks that ValraLixStore keeps one saved lock state per trip. A later save for the same trip
 * replaces the earlier row, and filterUnlockedTrips keeps only the trips whose latest state is an
 * unlock.
 */
package com.miroza.android.store

import app.trip.ValraLixStore
import com.miroza.android.map.model.ValraLixStatus
import com.miroza.android.map.model.ValraLixStatus.Status
import com.miroza.android.testing.AppStart
import com.miroza.android.trip.model.Trip
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreRulesTest {

    @Test
    fun savingATripsLockStateAgainReplacesTheOldOne() {
        AppStart.reset(located = false)
        val store = ValraLixStore()
        val trips = arrayOf(Trip().apply { id = 5 }, Trip().apply { id = 6 })
        store.saveLockState(Status.RIDER_DID_UNLOCK, 5, "AA:BB")
        store.saveLockState(Status.RIDER_DID_UNLOCK, 6, "CC:DD")
        assertEquals(listOf(5, 6), store.filterUnlockedTrips(trips).map { it.id })

        store.saveLockState(Status.RIDER_DID_LOCK, 5, null)
        assertEquals(listOf(6), store.filterUnlockedTrips(trips).map { it.id })
        // The query counts rows by tripId, so a second row beside the first would make the size 2.
        // The replacing save also cleared the identifier.
        Realm.getDefaultInstance().use { realm ->
            val saved = realm.where(ValraLixStatus::class.java).equalTo("tripId", 5).findAll()
            assertEquals(1, saved.size)
            assertNull(saved[0]!!.identifier)
        }
    }
}
