/*
 * Holds the outcome of one restriction check, read from JSON and persisted through Realm.
 */
package com.miroza.android.restriction.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
open class RestrictionResult : RealmObject() {
    var id: Int = -1

    var type: String? = null

    var status: String? = null

    /**
     * Null when the JSON carries no expiry.
     */
    var expires: Date? = null
}
