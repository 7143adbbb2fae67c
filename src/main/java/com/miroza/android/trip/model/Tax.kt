/*
 * A tax entry stored in Realm whose JSON ignores unknown properties, with fields defaulting to
 * zero or empty.
 */
package com.miroza.android.trip.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class Tax : RealmObject() {
    var rate: Double = 0.0
    var type: String = ""
    var details: String = ""
}
