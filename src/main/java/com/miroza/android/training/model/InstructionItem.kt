/*
 * Realm-stored instruction step that Jackson can fill and that can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle id, title,
 * description and photoUrl in the same order. CREATOR is what Android uses to rebuild an item from
 * a parcel.
 */
package com.miroza.android.training.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@JsonIgnoreProperties(ignoreUnknown = true)
open class InstructionItem : RealmObject, Parcelable {
    @PrimaryKey
    var id: Int = 0
    var title: String = ""
    var description: String = ""
    var photoUrl: String = ""

    constructor() {
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // A null string from the parcel becomes empty, so the non-null String fields always hold a
        // value.
        title = parcel.readString() ?:""
        description = parcel.readString() ?:""
        photoUrl = parcel.readString() ?:""
    }

    override fun describeContents() = 0

    override fun toString(): String {
        return "InstructionItem(id=$id, title='$title', description='$description')"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(photoUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstructionItem> {
            override fun createFromParcel(parcel: Parcel) = InstructionItem(parcel)
            override fun newArray(size: Int) = arrayOfNulls<InstructionItem>(size)
        }
    }
}
