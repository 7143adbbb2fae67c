/*
 * Describes a plan that can be bought, stored in Realm under its primary-key id, read from JSON
 * and passed between components as a Parcelable. The Parcel constructor must read fields in the
 * same order and with the same types that writeToParcel writes them.
 */
package com.miroza.android.subscriptions.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@JsonIgnoreProperties(ignoreUnknown = true)
open class SubscriptionPlan() : RealmObject(), Parcelable {
    @PrimaryKey
    var id:Int = -1
    var name: String? = null
    var cost: Int? = null
    var currency: String = "NZD"
    var tagline: String? = null
    var days: Int? = null
    var autoRenews: Boolean = false

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        cost = parcel.readValue(Int::class.java.classLoader) as? Int
        // If the string read back is null, currency falls back to the NZD default.
        currency = parcel.readString() ?: "NZD"
        tagline = parcel.readString()
        days = parcel.readValue(Int::class.java.classLoader) as? Int
        autoRenews = parcel.readByte() != 0.toByte()
    }

    /**
     * Divides cost by days using integer division and treats a missing days as 1: cost 700 with
     * days 7 gives 100, cost 1000 with days 3 gives 333, and a null cost gives null.
     */
    fun getPerDay() = if (cost != null) cost?.div(days ?: 1) else null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeValue(cost)
        parcel.writeString(currency)
        parcel.writeString(tagline)
        parcel.writeValue(days)
        parcel.writeByte(if (autoRenews) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionPlan> {
        override fun createFromParcel(parcel: Parcel): SubscriptionPlan {
            return SubscriptionPlan(parcel)
        }

        override fun newArray(size: Int): Array<SubscriptionPlan?> {
            return arrayOfNulls(size)
        }
    }
}
