/*
 * Realm object filled from JSON by Jackson. Both fields stay null when the server leaves them out.
 */
package com.miroza.android.trip.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject

/**
 * A file the server stored for an upload: its kind and where it can be fetched.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class UploadedFile : RealmObject() {
    var type: String? = null
    var url: String? = null
}
