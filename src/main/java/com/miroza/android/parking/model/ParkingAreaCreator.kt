/*
 * Parcel factory for ParkingArea: each read goes through the Parcel constructor, and new arrays
 * start filled with nulls.
 */
package com.miroza.android.parking.model

import android.os.Parcel
import android.os.Parcelable

class ParkingAreaCreator : Parcelable.Creator<ParkingArea> {
    override fun createFromParcel(parcel: Parcel): ParkingArea {
        return ParkingArea(parcel)
    }

    override fun newArray(size: Int): Array<ParkingArea?> {
        return arrayOfNulls(size)
    }
}
