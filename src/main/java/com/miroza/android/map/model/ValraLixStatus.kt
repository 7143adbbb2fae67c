/*
 * Realm-stored, Jackson-read record of the rider's last lock action, one row per trip id, with the
 * action kept as the name of a Status constant.
 */
package com.miroza.android.map.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The last thing the rider did with the helmet lock of a trip, kept per trip: state is the name
 * of a [Status], identifier the lock's address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class ValraLixStatus() : RealmObject() {
    @PrimaryKey
    var tripId: Int? = null
    var identifier: String? = null
    var state: String? = null

    /**
     * Realm needs the empty primary constructor, so this secondary constructor exists for building
     * a record straight from a Status.
     */
    constructor(tripId: Int?, identifier: String?, state: Status) : this() {
        this.tripId = tripId
        this.identifier = identifier
        // Reading state back needs Status.valueOf, which throws on a string that names no
        // constant.
        this.state = state.name
    }

    enum class Status {
        RIDER_DID_LOCK,
        RIDER_DID_UNLOCK,
        RIDER_UNLOCK_FAILED
    }
}
