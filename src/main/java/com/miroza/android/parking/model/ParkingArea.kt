/*
 * Describes a parking area as a Realm object keyed by id. It is read from JSON with unknown fields
 * ignored and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and ParkingAreaCreator rebuilds areas
 * through that constructor. Beacons are not in the parcel, so a restored area keeps the empty
 * default list.
 */
package com.miroza.android.parking.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import mapgeo.LatLng as GeoPoint
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@JsonIgnoreProperties(ignoreUnknown = true)
open class ParkingArea(
    @Suppress("MemberVisibilityCanBePrivate")
    @PrimaryKey
    var id: Int = -1,
    var name: String = "",
    var description: String = "",
    @Suppress("unused")
    var photoUrl: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    @Suppress("unused")
    var radius: Int = 0,
    @Suppress("unused")
    var incentive: Boolean = false,
    @Suppress("unused")
    var offer: Boolean = false,
    var beacons: RealmList<ParkingAreaBeacon> = RealmList()
) : RealmObject(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = ParkingAreaCreator()
    }

    /**
     * True for ids 250 through 277 inclusive, so 250 and 277 pass and 278 fails; isOnQueenSt
     * checks the same range.
     */
    fun hasBeacons(): Boolean = id in 250..277

    val isOnQueenSt: Boolean
        get() = id in 250..277

    /**
     * Builds a new point from the stored coordinates on every read.
     */
    val position: GeoPoint
        get() = GeoPoint(
            latitude,
            longitude
        )

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString().orEmpty()
        description = parcel.readString().orEmpty()
        photoUrl = parcel.readString()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        radius = parcel.readInt()
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        incentive = parcel.readByte() != 0.toByte()
        offer = parcel.readByte() != 0.toByte()
    }

    override fun toString(): String {
        return "ParkingArea(id=$id, name='$name', description='$description', latitude=$latitude, longitude=$longitude, beacons=${beacons.joinToString()})"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(photoUrl)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeInt(radius)
        parcel.writeByte(if (incentive) 1 else 0)
        parcel.writeByte(if (offer) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
