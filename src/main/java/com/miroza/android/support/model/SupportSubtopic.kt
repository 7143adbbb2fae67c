/*
 * Realm-stored help article keyed by id that can also travel as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the order id, url, title, content. CREATOR hands unparcelling
 * to that constructor.
 */
package com.miroza.android.support.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
open class SupportSubtopic() :
    RealmObject(), Parcelable {
    @PrimaryKey
    var id: Int = 0
    var url: String? = ""
    var title: String = ""
    var content: String = ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(url)
        dest.writeString(title)
        dest.writeString(content)
    }

    constructor(dest: Parcel) : this() {
        id = dest.readInt()
        // url stays nullable, so a written null is kept, while title and content fall back to
        // empty strings.
        url = dest.readString()
        title = dest.readString().orEmpty()
        content = dest.readString().orEmpty()
    }

    override fun toString(): String = "SupportSubtopic(id=$id, url='$url', title='$title', content='$content')"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupportSubtopic> = object : Parcelable.Creator<SupportSubtopic> {
            override fun createFromParcel(parcel: Parcel): SupportSubtopic = SupportSubtopic(parcel)

            override fun newArray(size: Int): Array<SupportSubtopic?> = arrayOfNulls(size)
        }
    }
}
