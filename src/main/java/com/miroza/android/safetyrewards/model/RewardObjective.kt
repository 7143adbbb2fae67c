/*
 * Models a reward objective that Jackson reads from JSON, ignoring unknown fields, that Realm
 * stores, and that components pass as a Parcelable. The parcel constructor and writeToParcel must
 * keep the same field order, because Parcel values are read back by position alone.
 */
package com.miroza.android.safetyrewards.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class RewardObjective : RealmObject, Parcelable {

    var id: Int = 0
    var name: String? = null
    var iconUrl: String? = null
    var points: Int = 0
    var hasCompleted: Boolean = false
    var description: String? = null
    var inAppUrl: String? = null

    /**
     * Leaves id and points at -1 unless they are set later, for example by JSON binding or the
     * parcel constructor.
     */
    constructor() {
        id = -1
        points = -1
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        iconUrl = parcel.readString()
        points = parcel.readInt()
        // The Boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        hasCompleted = parcel.readByte() != 0.toByte()
        description = parcel.readString()
        inAppUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        parcel.writeInt(points)
        parcel.writeByte((if (hasCompleted) 1 else 0).toByte())
        parcel.writeString(description)
        parcel.writeString(inAppUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RewardObjective> {
        override fun createFromParcel(parcel: Parcel): RewardObjective {
            return RewardObjective(parcel)
        }

        override fun newArray(size: Int): Array<RewardObjective?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "RewardObjective(name=$name, points=$points, hasCompleted=$hasCompleted)"
    }
}
