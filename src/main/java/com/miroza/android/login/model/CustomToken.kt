/*
 * Realm-stored token string, read from JSON whose unknown fields are ignored.
 */
package com.miroza.android.login.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class CustomToken(
    var customToken: String = ""
): RealmObject()
