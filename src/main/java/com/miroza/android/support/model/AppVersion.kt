/*
 * Realm-stored record of one app release, with its name, code and platform, filled from JSON that
 * ignores unknown keys.
 */
package com.miroza.android.support.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import io.realm.RealmObject

import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
open class AppVersion : RealmObject() {
    var id: Int = -1
    var createdAt: Date? = null
    var versionName: String? = null
    var versionCode: Int? = null
    var os: String? = null

    override fun toString(): String = "AppVersion(App version ${versionName}(${versionCode}) for $os)"
}
