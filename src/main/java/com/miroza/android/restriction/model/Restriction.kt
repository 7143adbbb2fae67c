/*
 * Holds one restriction record. Jackson reads it from JSON and skips unknown keys, and Realm
 * persists it.
 */
package com.miroza.android.restriction.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class Restriction : RealmObject() {
    /**
     * Stays -1 when the JSON gives no id.
     */
    var id: Int = -1

    var type: String = "intoxicationTest"

    var dayOfWeek: String? = null

    var startTime: String? = null

    var endTime: String? = null

    var url: String? = null
}
