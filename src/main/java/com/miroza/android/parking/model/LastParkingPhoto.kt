/*
 * Holds one optional photo URL as a Realm object, and Jackson skips unknown JSON fields when it
 * reads one.
 */
package com.miroza.android.parking.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class LastParkingPhoto(
    @Suppress("MemberVisibilityCanBePrivate")
    var photoUrl: String? = null
) : RealmObject() {
    override fun toString(): String {
        return "LastParkingPhoto(photoUrl=$photoUrl)"
    }
}
