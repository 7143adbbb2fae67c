/*
 * One option of a SupportElement, stored by Realm and read by Jackson with unknown fields ignored;
 * id defaults to -1.
 */
package com.miroza.android.report.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class SupportElementOption : RealmObject() {

    var id: Int = -1

    var key: String? = null
    var title: String? = null

    override fun toString(): String {
        return "SupportElementOption(id=$id, key=$key, title=$title)"
    }
}
