/*
 * Realm-persisted cycle lane that Jackson can fill from JSON, skipping unknown properties. The
 * companion lists the string values used for type, and toString prints all five fields.
 */
package com.miroza.android.selnezo.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class CycleLane : RealmObject() {
    var id: Int = 0

    var regionId: Int? = null

    var title: String? = null

    var type: String? = null

    var encodedPolyline: String? = null

    /**
     * The init block runs after the field initializer, so a freshly created lane has id -1, not 0,
     * until a real id is set.
     */
    init {
        id = -1
    }

    companion object {
        const val TYPE_DEDICATED = "dedicated"
        const val TYPE_OFF_ROAD_SHARED = "shared"
        const val TYPE_ONROAD_BUFFERED = "onroad_buffered"
        const val TYPE_ONROAD_PROTECTED = "onroad_protected"
        const val TYPE_ONROAD_UNBUFFERED = "onroad_unbuffered"
    }

    override fun toString(): String = buildString {
        append("CycleLane(id=")
        append(id)
        append(", regionId=")
        append(regionId)
        append(" title=")
        append(title)
        append(", type=")
        append(type)
        append(", encodedPolyline=")
        append(encodedPolyline)
        append(")")
    }
}
