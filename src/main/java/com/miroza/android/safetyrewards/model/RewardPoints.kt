/*
 * Records a reward points entry, whose type may hold TYPE_TRIP or TYPE_OBJECTIVE, that Jackson
 * reads, Realm stores and components pass as a Parcelable. Writing and reading the parcel use the
 * same field order, and the nested objective and trip are written as their own Parcelables.
 */
package com.miroza.android.safetyrewards.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.miroza.android.trip.model.Trip

import io.realm.RealmObject

import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
open class RewardPoints : RealmObject, Parcelable {

    companion object {
        const val TYPE_TRIP = "trip"
        const val TYPE_OBJECTIVE = "objective"

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<RewardPoints> {
            override fun createFromParcel(source: Parcel): RewardPoints {
                return RewardPoints(source)
            }

            override fun newArray(size: Int): Array<RewardPoints?> {
                return arrayOfNulls(size)
            }
        }
    }

    var id: Int = 0
    var type: String? = null
    var points: Int = 0
    var remainingPoints: Int = 0
    var objective: RewardObjective? = null
    var trip: Trip? = null
    var createdAt: Date? = null
    var expiresAt: Date?=null
    /**
     * Starts id, points and remainingPoints at -1, so any value never set afterwards stays -1.
     */
    constructor() {
        id = -1
        points = -1
        remainingPoints =-1
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        type = parcel.readString()
        points = parcel.readInt()
        remainingPoints = parcel.readInt()
        // When writeToParcel wrote a null objective, this reads it back as null, and the class
        // loader lets the nested RewardObjective be found.
        objective = parcel.readParcelable(RewardObjective::class.java.classLoader)
        trip = parcel.readParcelable(Trip::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(type)
        parcel.writeInt(points)
        parcel.writeInt(remainingPoints)
        parcel.writeParcelable(objective, flags)
        parcel.writeParcelable(trip, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "RewardPoints(type=$type, points=$points, remainingPoints=$remainingPoints, objective=$objective, trip=$trip)"
    }

}
