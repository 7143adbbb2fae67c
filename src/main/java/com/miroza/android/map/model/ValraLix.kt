/*
 * Holds one lock's settings: connection type, identifier, helmet flag, battery level and password.
 * It is stored by Realm and read from JSON by Jackson. It can also be sent through a Parcel, but
 * the parcel leaves out the connection type. macAddress, isBluetooth and isWired are computed from
 * the stored strings, not stored themselves.
 */
package com.miroza.android.map.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Unknown JSON fields are skipped instead of causing an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class ValraLix() : RealmObject(), Parcelable {

    /**
     * The id is the Realm primary key; it is -1 until a value is set.
     */
    @PrimaryKey
    var id: Int = -1
    var connectionType: String? = CONNECTION_WIRED
    var identifier: String? = null
    var hasHelmet: Boolean = false
    var batteryPercent: Double = -1.0
    var password: String? = DEFAULT_PASSWORD

    // Derived from the lock's identifier.
    val macAddress: String? get() = identifier?.drop(4)

    /**
     * Exact string match; a null or any other value makes both isBluetooth and isWired false.
     */
    val isBluetooth: Boolean get() = connectionType == CONNECTION_BLUETOOTH

    val isWired: Boolean get() = connectionType == CONNECTION_WIRED

    /**
     * The password is not included in this text.
     */
    override fun toString(): String {
        return "ValraLix(id=$id, connectionType=$connectionType, identifier=$identifier, hasHelmet=$hasHelmet, batteryPercent=$batteryPercent, macAddress=$macAddress)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * connectionType is not written, so a copy rebuilt from the parcel keeps the default
     * CONNECTION_WIRED.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(identifier)
        parcel.writeByte(if (hasHelmet) 1 else 0)
        parcel.writeDouble(batteryPercent)
        parcel.writeString(password)
    }

    companion object CREATOR : Parcelable.Creator<ValraLix> {
        override fun createFromParcel(parcel: Parcel): ValraLix {
            return ValraLix(parcel)
        }

        override fun newArray(size: Int): Array<ValraLix?> {
            return arrayOfNulls(size)
        }

        const val DEFAULT_PASSWORD = "000000"
        const val CONNECTION_WIRED = "wired"
        const val CONNECTION_BLUETOOTH = "bluetooth"
    }

    /**
     * Reads fields in the order writeToParcel writes them; any non-zero byte means hasHelmet is
     * true.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        identifier = parcel.readString()
        hasHelmet = parcel.readByte() != 0.toByte()
        batteryPercent = parcel.readDouble()
        password = parcel.readString()
    }

}
