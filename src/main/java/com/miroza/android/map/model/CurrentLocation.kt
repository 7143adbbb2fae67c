/*
 * Holds one position fix: coordinates, the time of the fix, accuracy and speed. It can be built
 * from raw values or from an Android Location, and it can be sent through a Parcel. writeToParcel
 * and createFromParcel must use the same field order. equals and hashCode compare all four fields,
 * so two fixes with the same values count as equal.
 */
package com.miroza.android.map.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import mapgeo.LatLng as GeoPoint
import java.util.Date

class CurrentLocation(
    val location: GeoPoint,
    val time: Date,
    val accuracy: Float,
    val speed: Float
) : Parcelable {

    /**
     * time is in epoch milliseconds and is wrapped in a Date.
     */
    constructor(latitude: Double, longitude: Double, time: Long, accuracy: Float, speed: Float) : this(
        GeoPoint(latitude, longitude),
        Date(time),
        accuracy,
        speed
    )

    /**
     * Fields are copied exactly as the Location reports them; there is no check whether it
     * actually has accuracy or speed.
     */
    constructor(location: Location) : this(
        location.latitude,
        location.longitude,
        location.time,
        location.accuracy,
        location.speed
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is latitude, longitude, time in milliseconds, accuracy, speed; createFromParcel
     * reads them back in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(location.latitude)
        parcel.writeDouble(location.longitude)
        parcel.writeLong(time.time)
        parcel.writeFloat(accuracy)
        parcel.writeFloat(speed)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentLocation) return false
        if (location != other.location) return false
        if (time != other.time) return false
        if (accuracy.compareTo(other.accuracy) != 0) return false
        if (speed.compareTo(other.speed) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = location.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + speed.hashCode()
        return result
    }

    override fun toString(): String {
        return "CurrentLocation(location=$location, time=$time, accuracy=$accuracy, speed=$speed)"
    }

    companion object CREATOR : Parcelable.Creator<CurrentLocation> {

        override fun createFromParcel(parcel: Parcel): CurrentLocation {
            // Kotlin evaluates arguments left to right, so the reads happen in the order
            // writeToParcel wrote them.
            return CurrentLocation(GeoPoint(parcel.readDouble(), parcel.readDouble()), Date(parcel.readLong()), parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<CurrentLocation?> {
            return arrayOfNulls(size)
        }

    }

}
