/*
 * Extension that asks ValraLixApi for the given trip's ValraLix, sending the trip id as a string.
 */
package app.ui3

import com.miroza.android.trip.model.Trip

import app.valralix.api.ValraLixApi

internal suspend fun WiredHelmetStatusViewModel.fetchWiredValraLixStatus(trip: Trip) =
    getService(ValraLixApi::class.java).fetchValraLix(trip.id.toString())
