/*
 * One cost line of a trip, stored in Realm and read from JSON, with cost and minutes defaulting to
 * -1.
 */
package com.miroza.android.trip.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class TripCostLine : RealmObject {
    var type: String = ""
    var cost: Int = -1
    var minutes: Int = -1

    constructor() : super()
}
