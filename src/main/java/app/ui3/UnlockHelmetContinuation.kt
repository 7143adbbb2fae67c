/*
 * Extension that asks HelmetUnlockApi to unlock the helmet for the given trip, sending its id as a
 * string.
 */
package app.ui3

import com.miroza.android.trip.model.Trip

import app.valralix.api.HelmetUnlockApi

suspend fun UnlockWiredHelmetViewModel.unlockHelmet(trip: Trip) =
    getService(HelmetUnlockApi::class.java).unlockHelmet(trip.id.toString())
