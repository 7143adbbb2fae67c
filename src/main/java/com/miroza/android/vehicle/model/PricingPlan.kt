/*
 * Realm-stored pricing record, read from JSON by Jackson with unknown fields ignored; plan holds
 * one of the companion's type strings and defaults to the standard one.
 */
package com.miroza.android.vehicle.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@JsonIgnoreProperties(ignoreUnknown = true)
open class PricingPlan : RealmObject() {
    @PrimaryKey
    var id: Int = -1
    var plan: String = TYPE_STANDARD
    /**
     * A value of -1 marks an unlock or per-minute price that has not been set.
     */
    var unlock: Int = -1
    var perMin: Int = -1
    var currency: String = "NZD"
    var description: String = ""

    override fun toString(): String =
        "PricingPlan(plan='$plan', unlock=$unlock, perMin=$perMin, description='$description')"

    companion object {
        const val TYPE_STANDARD = "standard"
        const val TYPE_STAFF = "staff"
        const val TYPE_STUDENT = "student"
        const val TYPE_BLACK = "black"
    }
}
