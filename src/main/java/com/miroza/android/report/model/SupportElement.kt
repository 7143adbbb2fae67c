/*
 * Realm-stored support element that Jackson fills from JSON, skipping unknown fields, with its
 * choices held in a RealmList of options.
 */
package com.miroza.android.report.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import io.realm.RealmList
import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class SupportElement : RealmObject() {

    /**
     * Defaults to -1 until a real id is assigned.
     */
    var id: Int = -1

    var key: String? = null
    var title: String? = null
    var type: String? = null
    var description: String? = null
    var supportTicketId: Int = -1

    var options: RealmList<SupportElementOption> = RealmList()

    override fun toString(): String {
        return "SupportElement(id=$id, key=$key, title=$title, type=$type, description=$description, supportTicketId=$supportTicketId, options=${options.joinToString()})"
    }

    /**
     * Expected values for type; type itself is a plain string and nothing here checks it against
     * them.
     */
    companion object {
        const val TYPE_OPTIONS = "options"
        const val TYPE_INPUT = "input"
        const val TYPE_RESOLUTION = "resolution"
    }
}
