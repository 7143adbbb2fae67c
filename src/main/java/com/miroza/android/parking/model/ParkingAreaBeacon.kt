/*
 * Stores a beacon's id and mac as a Realm object keyed by id. It is parsed from JSON with unknown
 * fields ignored and carried through a Parcel as id, then mac.
 */
package com.miroza.android.parking.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@JsonIgnoreProperties(ignoreUnknown = true)
open class ParkingAreaBeacon(
    @PrimaryKey
    var id: Int = -1,
    var mac: String = ""
) : RealmObject(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = ParkingAreaBeaconCreator()
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // A null string from the parcel becomes an empty mac, which keeps the field non-null.
        mac = parcel.readString().orEmpty()
    }

    override fun toString(): String {
        return "ParkingAreaBeacon(id=$id, mac='$mac')"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(mac)
    }

    override fun describeContents(): Int {
        return 0
    }
}
