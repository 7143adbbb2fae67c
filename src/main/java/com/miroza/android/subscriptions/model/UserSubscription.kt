/*
 * Holds a user's own subscription as a Realm record that Jackson fills from JSON, ignoring unknown
 * fields, and that can be passed between Android components as a Parcelable. The creator rebuilds
 * an instance through the Parcel constructor, which reads values in the exact order writeToParcel
 * writes them. Computed flags turn the raw status, minutesTerm and paymentStatus strings into
 * booleans for callers.
 */
package com.miroza.android.subscriptions.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
open class UserSubscription() : RealmObject(), Parcelable {
    var id:Int = -1
    var status:String? = null
    var startDate: Date? = null
    var remainingMinutes:Int? = null
    var minutes: Int? = null         //number of minutes given
    var unlock: Int? = null          // cost of unlock
    var perMin: Int? = null          //cost per minute
    var terms: String? = null
    var maxDuration:Int? = null      //number of minutes connected per ride maximum
    var autoRenew:Boolean = false    //if this subscription autoRenews
    var expires:Date? = null
    var minutesTerm:String?  = null
    var plan: SubscriptionPlan? = null
    var planName: String? = null
    var paymentStatus: String? = null
    var gracePeriodStartDate: Date? = null
    var currency: String? = null
    var cost: Int? = null
    var days: Int? = null

    /**
     * Nullable Ints come back through readValue and a safe cast, so a null written by writeValue
     * stays null; autoRenew is true for any non-zero byte.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        status = parcel.readString()
        minutes = parcel.readValue(Int::class.java.classLoader) as? Int
        unlock = parcel.readValue(Int::class.java.classLoader) as? Int
        perMin = parcel.readValue(Int::class.java.classLoader) as? Int
        terms = parcel.readString()
        autoRenew = parcel.readByte() != 0.toByte()
    }

    /**
     * Each check is an exact, case-sensitive string match, so a null or unexpected status makes
     * all four false.
     */
    val isScheduled get() = "scheduled" == status
    val isActive get() = "active" == status
    val isCancelled get() = "cancelled" == status
    val isFinished get() = "finished" == status

    /**
     * A null minutesTerm, or any value other than weekly or daily, leaves both flags false.
     */
    val isWeeklyTerm get() = "weekly" == minutesTerm
    val isDailyTerm get() = "daily" == minutesTerm

    val isUnpaid get() = "unpaid" == paymentStatus

    override fun toString() = "UserSubscription(status=$status, " +
            "startDate=$startDate, minutes=$minutes, " +
            "unlock=$unlock, perMin=$perMin, " +
            "autoRenew=$autoRenew, plan=$plan, " +
            "paymentStatus=$paymentStatus, gracePeriodStarted=$gracePeriodStartDate)"

    /**
     * The order and types written here must match the Parcel constructor field for field, or later
     * reads shift and land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(status)
        parcel.writeValue(minutes)
        parcel.writeValue(unlock)
        parcel.writeValue(perMin)
        parcel.writeString(terms)
        parcel.writeByte(if (autoRenew) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserSubscription> {
        override fun createFromParcel(parcel: Parcel): UserSubscription {
            return UserSubscription(parcel)
        }

        override fun newArray(size: Int): Array<UserSubscription?> {
            return arrayOfNulls(size)
        }
    }
}
