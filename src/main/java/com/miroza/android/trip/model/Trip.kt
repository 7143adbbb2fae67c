/*
 * Holds one trip as a Realm record that Jackson can fill from JSON and Android can pass as a
 * Parcelable. The derived flags compare status and payment status with the companion constants by
 * exact, case-sensitive match. The parcel constructor and writeToParcel must keep the same field
 * order. Fields they skip, such as startTime, endTime, the unlock and per-minute prices, costLines
 * and tax, come back at their defaults after a round trip.
 */
package com.miroza.android.trip.model

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miroza.android.map.model.Vehicle
import com.miroza.android.safetyrewards.model.RewardPoints
import mapgeo.LatLng as GeoPoint
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * JSON properties with no matching field are skipped rather than failing the whole trip.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class Trip : RealmObject, Parcelable {
    /**
     * This is the Realm primary key, and it stays -1 until a value is assigned.
     */
    @PrimaryKey
    var id: Int = -1
    var status: String = STATUS_ACTIVE
    var vehicle: Vehicle? = null
    var startTime: Date? = null
    var endTime: Date? = null
    var paused: Boolean = false
    var startLatitude: Double = 0.0
    var startLongitude: Double = 0.0
    var endLatitude: Double = 0.0
    var endLongitude: Double = 0.0
    var duration: Int? = null
    var distance: Int? = null
    var encodedPolyline: String? = null
    var parkingPhotoUrl: String? = null
    var currency: String = "NZD"
    var priceUnlock: Int = -1
    var pricePerMin: Int = -1
    var standardCost: Int = -1
    var actualCost: Int = -1
    var costLines: RealmList<TripCostLine> = RealmList()
    var tax: Tax? = null
    var points: RewardPoints? = null
    var paymentStatus: String? = null

    constructor() : super()

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null status or currency falls
     * back to the same defaults as the field initialisers.
     */
    constructor(parcel: Parcel) : super() {
        id = parcel.readInt()
        status = parcel.readString() ?: STATUS_ACTIVE
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel stores.
        paused = parcel.readByte() != 0.toByte()
        startLatitude = parcel.readDouble()
        startLongitude = parcel.readDouble()
        endLatitude = parcel.readDouble()
        endLongitude = parcel.readDouble()
        // writeValue keeps null apart from a number, so a missing duration or distance comes back
        // as null rather than 0.
        duration = parcel.readValue(Int::class.java.classLoader) as? Int
        distance = parcel.readValue(Int::class.java.classLoader) as? Int
        encodedPolyline = parcel.readString()
        parkingPhotoUrl = parcel.readString()
        currency = parcel.readString() ?: "NZD"
        standardCost = parcel.readInt()
        actualCost = parcel.readInt()
        paymentStatus = parcel.readString()
        // The nested parcelables are read last because they were written last.
        vehicle = parcel.readParcelable(Vehicle::class.java.classLoader)
        points = parcel.readParcelable(RewardPoints::class.java.classLoader)
    }

    override fun describeContents(): Int = 0

    /**
     * A field added here must be read at the same position in the parcel constructor, or every
     * later field is read out of step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(status)
        parcel.writeByte(if (paused) 1 else 0)
        parcel.writeDouble(startLatitude)
        parcel.writeDouble(startLongitude)
        parcel.writeDouble(endLatitude)
        parcel.writeDouble(endLongitude)
        parcel.writeValue(duration)
        parcel.writeValue(distance)
        parcel.writeString(encodedPolyline)
        parcel.writeString(parkingPhotoUrl)
        parcel.writeString(currency)
        parcel.writeInt(standardCost)
        parcel.writeInt(actualCost)
        parcel.writeString(paymentStatus)
        parcel.writeParcelable(vehicle, flags)
        parcel.writeParcelable(points, flags)
    }

    val cancelled: Boolean
        get() = status == STATUS_CANCELLED

    /**
     * Divides duration by 60, rounds down and adds one, so 59 gives 1, 60 gives 2 and 125 gives 3.
     * The result is null when duration is null.
     */
    val durationInMin: Int?
        get() = duration?.let { it / 60 + 1 }

    /**
     * Always returns a point, even at (0, 0), unlike endPosition.
     */
    fun getStartPosition(): GeoPoint = GeoPoint(startLatitude, startLongitude)

    // An end position of exactly (0, 0) means none was recorded.
    val endPosition: GeoPoint?
        get() = if (endLatitude == 0.0 && endLongitude == 0.0) null else GeoPoint(endLatitude, endLongitude)

    override fun toString(): String {
        return "Trip(id=$id, status='$status', " +
                "registration=${vehicle?.registration})"
    }

    val paid: Boolean
        get() = paymentStatus == PAYMENT_SUCCESSFUL

    /**
     * True for failed or pending. A null or any other payment status is neither paid nor unpaid.
     */
    val unpaid: Boolean
        get() = paymentStatus in arrayOf(PAYMENT_FAILED, PAYMENT_PENDING)

    companion object {
        const val KEY_TRIP_ID = "tripId"
        const val STATUS_FIELD = "status"
        const val STATUS_CANCELLED = "CANCELLED"
        const val STATUS_ACTIVE = "ACTIVE"
        const val STATUS_FINISHED = "FINISHED"
        // Payment values are lowercase and status values uppercase, and paid and unpaid compare
        // them exactly, so case matters.
        const val PAYMENT_SUCCESSFUL = "successful"
        const val PAYMENT_PENDING = "pending"
        const val PAYMENT_FAILED = "failed"

        /**
         * The trip id a push intent carries as text under [KEY_TRIP_ID]; null when there is none,
         * and an id that is not a number is reported to Crashlytics and gives null as well.
         */
        @JvmStatic
        fun getTripId(intent: Intent?, crashlytics: FirebaseCrashlytics): Int? =
            intent?.extras?.getString(KEY_TRIP_ID)?.let { id ->
                try {
                    // A text like "42" gives 42, while text that is not a whole number throws and
                    // is handled below.
                    id.toInt()
                } catch (e: NumberFormatException) {
                    // Callers get null both for a missing id and for a malformed one, and only the
                    // malformed case is recorded.
                    crashlytics.recordException(e)
                    null
                }
            }

        // @JvmField exposes CREATOR as a static field, where the Android Parcelable machinery
        // looks for it.
        @JvmField
        val CREATOR = object : Parcelable.Creator<Trip> {
            override fun createFromParcel(parcel: Parcel): Trip = Trip(parcel)
            override fun newArray(size: Int): Array<Trip?> = arrayOfNulls(size)
        }
    }
}
