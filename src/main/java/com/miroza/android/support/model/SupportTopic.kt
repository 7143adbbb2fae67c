/*
 * Realm-stored support topic, keyed by id, that groups its subtopics and can travel as a
 * Parcelable. Fields are written in the order id, iconUrl, description, language, items, title,
 * and the Parcel constructor reads them back in that same order. Items go out as a Parcelable
 * array, so each SupportSubtopic passes through its own writeToParcel and CREATOR. Strings that
 * come back null become empty, except language, which becomes "en".
 */
package com.miroza.android.support.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@JsonIgnoreProperties(ignoreUnknown = true)
open class SupportTopic() :
    RealmObject(), Parcelable {
    @PrimaryKey
    var id: Int = 0
    var iconUrl: String = ""
    var description: String = ""
    var language: String = "en"
    var items: RealmList<SupportSubtopic> = RealmList()
    var title: String = ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(iconUrl)
        dest.writeString(description)
        dest.writeString(language)
        // toTypedArray turns the RealmList into a plain array. An empty list writes an empty
        // array.
        dest.writeParcelableArray(items.toTypedArray(), flags)
        dest.writeString(title)
    }

    override fun toString(): String =
        "SupportTopic(id=$id, iconUrl='$iconUrl', description='$description', items=${items.joinToString()}, title='$title')"

    constructor(dest: Parcel) : this() {
        id = dest.readInt()
        iconUrl = dest.readString().orEmpty()
        description = dest.readString().orEmpty()
        // Uses the same "en" default that the field starts with.
        language = dest.readString() ?: "en"
        // Parcel hands back a plain Parcelable array, so the subtopics are picked out by type
        items = RealmList<SupportSubtopic>().apply {
            // A null array yields an empty list rather than failing.
            addAll(dest.readParcelableArray(SupportSubtopic::class.java.classLoader)?.filterIsInstance<SupportSubtopic>().orEmpty())
        }
        title = dest.readString().orEmpty()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupportTopic> = object : Parcelable.Creator<SupportTopic> {
            override fun createFromParcel(parcel: Parcel): SupportTopic = SupportTopic(parcel)

            override fun newArray(size: Int): Array<SupportTopic?> = arrayOfNulls(size)
        }
    }
}
