/*
 * Stores a coordinate pair together with a time in epoch milliseconds, and can be sent through a
 * Parcel. latLng() and date() rebuild a GeoPoint and a Date on each call.
 */
package com.miroza.android.map.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import mapgeo.LatLng as GeoPoint
import java.util.Date

@Keep
data class LatLngDate(val lat: Double, val lng: Double, val date: Long) : Parcelable {

    /**
     * Only the milliseconds of the Date are kept.
     */
    constructor(lat: Double, lng: Double, date: Date) : this(lat, lng, date.time)

    fun latLng() = GeoPoint(lat, lng)

    fun date() = Date(date)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeLong(date)
    }

    companion object CREATOR : Parcelable.Creator<LatLngDate> {

        override fun createFromParcel(parcel: Parcel): LatLngDate {
            return LatLngDate(parcel)
        }

        override fun newArray(size: Int): Array<LatLngDate?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Reads lat, lng and date in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readDouble(), parcel.readLong())

}
