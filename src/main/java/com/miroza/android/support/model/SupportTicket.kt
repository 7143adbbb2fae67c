/*
 * Realm-stored support ticket read from JSON. It links to the app version it was raised against
 * and the version that resolved it, and either link may be null.
 */
package com.miroza.android.support.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class SupportTicket : RealmObject() {
    var id: Int = -1
    var subject: String? = null
    var type: String? = null
    var associatedAppVersion: AppVersion? = null
    var resolvedInAppVersion: AppVersion? = null

    /**
     * The nested versions print through AppVersion.toString.
     */
    override fun toString() =
        "SupportTicket(subject=$subject, type=$type, associatedAppVersion=$associatedAppVersion, resolvedInAppVersion=$resolvedInAppVersion)"
}
