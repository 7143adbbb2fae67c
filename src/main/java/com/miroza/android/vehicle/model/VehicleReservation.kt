/*
 * Realm-stored reservation whose status and expiry time feed two derived checks: whether it has
 * expired, and whether it expires within two minutes.
 */
package com.miroza.android.vehicle.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
open class VehicleReservation : RealmObject() {
        var id: Int = -1
        var status: String? = ""
        var startTime: Date? = null
        var expires: Date? = null
        var endTime: Date? = null

    val isExpired: Boolean
        get() = STATUS_ACTIVE == status && expires?.before(Date()) == true

    val isExpiringSoon: Boolean
        get() {
            // Only an active reservation whose expiry is still in the future can qualify, so a
            // null expiry returns false here.
            if (STATUS_ACTIVE != status || (expires?.after(Date()) != true)) {
                return false
            }
            // For example, an expiry at 10:05:00 gives true once the time passes 10:03:00.
            val expireTime = expires?.time ?: Date().time
            // Expires within the next two minutes
            return (expireTime - 2 * 60 * 1000) < Date().time
        }

    override fun toString(): String {
        return "VehicleReservation(status=$status, startTime=$startTime, expires=$expires, endTime=$endTime)"
    }

    companion object {
        const val STATUS_ACTIVE = "active"
    }

}
