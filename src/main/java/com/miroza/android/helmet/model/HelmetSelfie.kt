/*
 * Realm model of a helmet selfie, also read from JSON with unknown fields ignored. It is open
 * because Realm extends its model classes, and id is the primary key.
 */
package com.miroza.android.helmet.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * A selfie the rider uploaded to show the helmet is worn, and the state of its review.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class HelmetSelfie : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var photoUrl: String? = null
    var status: String? = null
    var createdAt: Date? = null
}
