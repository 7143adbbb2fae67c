/*
 * Realm object filled from JSON. Unknown fields are ignored, and rating stays 0 until set.
 */
package com.miroza.android.trip.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject

/**
 * The rider's star rating of a trip, with an optional comment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class TripReview : RealmObject() {
    var rating: Int = 0
    var comment: String? = null
}
