/*
 * Realm-stored, Jackson-read plan offer with unknown JSON fields skipped. There is no primary key,
 * so Realm doesn't merge rows that share an id.
 */
package com.miroza.android.payment.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject

/**
 * A plan the rider can change to (a plan code such as "STUDENT"), the region it is offered in and
 * the identification it asks for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class AvailablePlan : RealmObject() {
    var id: Int = 0
    var plan: String? = null
    var name: String? = null
    var description: String? = null
    var identification: String? = null
    var region: String? = null
    var pricing: String? = null
    var spiel: String? = null
}
