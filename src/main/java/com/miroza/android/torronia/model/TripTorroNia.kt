/*
 * Realm-stored trip with a status string and a vehicle, readable as an unlocked state.
 */
package com.miroza.android.torronia.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.miroza.android.map.model.Vehicle
import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class TripTorroNia : RealmObject() {

    var status: String? = null
    var vehicle: Vehicle? = null

    fun isUnlocked() : Boolean {
        // Exact, case-sensitive match, so a null status gives false.
        return "unlocked" == status
    }

    override fun toString(): String {
        return "TripTorroNia(status=$status, vehicle=${vehicle?.registration})"
    }
}
