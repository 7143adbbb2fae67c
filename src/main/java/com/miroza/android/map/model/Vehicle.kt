/*
 * Holds one vehicle's map state as a Realm-stored record that Jackson can deserialize and Android
 * can pass between components as a Parcelable. Getters turn the stored coordinates, status string
 * and optional reservation into a map position and reservation flags. The parcel constructor and
 * writeToParcel must keep the same field order. They carry only some of the fields.
 */
package com.miroza.android.map.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.miroza.android.vehicle.model.PricingPlan
import com.miroza.android.vehicle.model.VehicleReservation

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import mapgeo.LatLng as GeoPoint
import mapgeo.ParkingItem

import java.util.Date

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Unknown JSON properties are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class Vehicle() : RealmObject(), ParkingItem, Parcelable {

    companion object {
        const val TYPE_SCOOTER = "SCOOTER"
        const val TYPE_BIKE = "BIKE"
        private const val MODEL_SEGWAY_ES = "ES"
        private const val MODEL_SEGWAY_MAX = "Max"
        private const val MODEL_SEGWAY_MAX_PRO = "Max Pro"

        private const val STATUS_AVAILABLE = "AVAILABLE"
        const val STATUS_RESERVED = "RESERVED"

        const val MODE_NORMAL = "normal"
        const val MODE_BEGINNER = "beginner"


        @JvmField
        val CREATOR = VehicleCreator()
    }

    /**
     * Realm keys records by id, so saving two vehicles with the same id refers to one stored
     * record.
     */
    @PrimaryKey
    override var id: Int = 0
    var type: String = TYPE_SCOOTER
    var model: String = MODEL_SEGWAY_ES
    var registration: String = ""
    var status = STATUS_AVAILABLE
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var batteryPercent: Double = 0.0
    var mode: String? = MODE_NORMAL
    var statusTime: Date? = null
    var gpsTime: Date? = null

    var reservation: VehicleReservation? = null
    var valraLix: ValraLix? = null

    var pricing: PricingPlan? = null
    /**
     * Stays at -1 until a range is assigned.
     */
    var remainingRange: Int = -1
    var mechanicalLocked: Boolean? = null

    val position: GeoPoint
        get() = GeoPoint(latitude, longitude)

    // Range radius scaled by the usable share of the battery (charge above 10%).
    val remainingRangeRadius: Int
        get() = abs(((max(batteryPercent, 0.105) - 0.1) / max(batteryPercent, 0.105) * (remainingRange * 10 / 2 / 2)).roundToInt())


    val isReserved
        get() = status == STATUS_RESERVED


    /**
     * Without a reservation, both reservation flags read false.
     */
    val isReservationExpiringSoon
        get() = reservation?.isExpiringSoon ?: false


    val isReservationExpired
        get() = reservation?.isExpired ?: false


    /**
     * Reads fields in exactly the order writeToParcel writes them. Reservation, pricing,
     * statusTime and gpsTime are not carried, so they keep their defaults after unparceling. Null
     * strings fall back to the defaults, except mode, which stays null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        type = parcel.readString() ?: TYPE_SCOOTER
        model = parcel.readString() ?: MODEL_SEGWAY_ES
        registration = parcel.readString() ?: ""
        status = parcel.readString() ?: STATUS_AVAILABLE
        batteryPercent = parcel.readDouble()
        mode = parcel.readString()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
        remainingRange = parcel.readInt()
        // Reading through readValue and a safe cast keeps a null lock state as null instead of
        // turning it into false.
        mechanicalLocked = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        valraLix = parcel.readParcelable(ValraLix::class.java.classLoader)
    }

    override fun describeContents() = 0

    /**
     * Any change to this order must be made in the parcel constructor too, or values will be read
     * into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(type)
        writeString(model)
        writeString(registration)
        writeString(status)
        writeDouble(batteryPercent)
        writeString(mode)
        writeDouble(latitude)
        writeDouble(longitude)
        writeInt(remainingRange)
        writeValue(mechanicalLocked)
        writeParcelable(valraLix, flags)
    }

    class VehicleCreator : Parcelable.Creator<Vehicle> {
        override fun createFromParcel(parcel: Parcel): Vehicle = Vehicle(parcel)
        override fun newArray(size: Int): Array<Vehicle?> = arrayOfNulls(size)
    }

    override fun toString() = "Vehicle(registration='$registration', position=($latitude,$longitude), batteryPercent=$batteryPercent, remainingRange=$remainingRange, status=$status, reservation=$reservation)"
}
