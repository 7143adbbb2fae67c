/*
 * User profile stored in Realm and read from JSON, ignoring unknown fields; id keys stored
 * records.
 */
package com.miroza.android.login.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Every parameter has a default, so Kotlin also emits the no-argument constructor Realm requires.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class FlamingoUser(
    @PrimaryKey
    var id: Long = 0,
    var referralCode: String? = "",
    var createdAt: Date = Date(),
    var avatarUrl: String? = "",
    var emailVerified: Boolean = false,
    var plan: String = "",
    var phone: String = "",
    var dateOfBirth: Date? = Date(),
    var firstName: String = "",
    var lastName: String = "",
    var email: String = "",
    var avasEnabled: Boolean = false
): RealmObject()
