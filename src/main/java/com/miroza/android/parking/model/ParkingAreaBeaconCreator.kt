/*
 * Lets Android rebuild ParkingAreaBeacon objects from a Parcel through their Parcel constructor
 * and create null-filled arrays of a requested size.
 */
package com.miroza.android.parking.model

import android.os.Parcel
import android.os.Parcelable

class ParkingAreaBeaconCreator : Parcelable.Creator<ParkingAreaBeacon> {
    override fun createFromParcel(parcel: Parcel): ParkingAreaBeacon {
        return ParkingAreaBeacon(parcel)
    }

    override fun newArray(size: Int): Array<ParkingAreaBeacon?> {
        return arrayOfNulls(size)
    }
}
