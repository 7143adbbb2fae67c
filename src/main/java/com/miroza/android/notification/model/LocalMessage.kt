/*
 * Describes an in-app message built from resource ids rather than literal text, which Android
 * components can pass to each other as a Parcelable. The parcel constructor and writeToParcel must
 * handle the fields in the same order. LocalMessageCreator is the CREATOR that Android uses to
 * rebuild instances from that stream. Jackson can also map the class from JSON and skips unknown
 * keys.
 */
package com.miroza.android.notification.model

import app.analytics.AnalyticsEvent

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import io.realm.internal.Keep

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
open class LocalMessage() : Parcelable {

    companion object {
        const val ACTION_REMIND_ME_LATER = "remindMeLater"
        const val ACTION_UPDATE_PAYMENT = "updatePayment"
        const val ACTION_ALTERNATIVE_VEHICLES = "alternativeVehicles"
        const val ACTION_DISMISS_LOW_BATTERY = "dismissLowBattery"
        @JvmField val CREATOR: LocalMessageCreator = LocalMessageCreator()
    }

    /**
     * Not written to or read from the parcel, so a message rebuilt from a Parcel always has a null
     * analyticsEvent.
     */
    @JvmField var analyticsEvent: AnalyticsEvent? = null
    @JvmField var titleResId: Int? = null
    @JvmField var iconResId: Int? = null
    @JvmField var messageResId: Int? = null
    @JvmField var messageArgs: Array<String?>? = null
    private var illustrationUrl: String? = null
    @JvmField var primaryAction: String? = null
    @JvmField var primaryActionTextResId: Int? = null
    @JvmField var secondaryAction: String? = null
    @JvmField var secondaryActionTextResId: Int? = null

    constructor(parcel: Parcel) : this() {
        // writeValue stores a type tag with the boxed Int, and readValue returns null when null
        // was written. An unset id therefore survives the round trip instead of becoming 0.
        titleResId = parcel.readValue(Int::class.java.classLoader) as? Int
        iconResId = parcel.readValue(Int::class.java.classLoader) as? Int
        messageResId = parcel.readValue(Int::class.java.classLoader) as? Int
        // Pairs with writeStringArray: a null array comes back as null, and null entries inside
        // the array stay null.
        messageArgs = parcel.createStringArray()
        illustrationUrl = parcel.readString()
        primaryAction = parcel.readString()
        primaryActionTextResId = parcel.readValue(Int::class.java.classLoader) as? Int
        secondaryAction = parcel.readString()
        secondaryActionTextResId = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * Each write here must match the read at the same position in the parcel constructor. A field
     * added in only one place, or out of order, shifts every later field into the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(titleResId)
        parcel.writeValue(iconResId)
        parcel.writeValue(messageResId)
        parcel.writeStringArray(messageArgs)
        parcel.writeString(illustrationUrl)
        parcel.writeString(primaryAction)
        parcel.writeValue(primaryActionTextResId)
        parcel.writeString(secondaryAction)
        parcel.writeValue(secondaryActionTextResId)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "UserMessage(title=$titleResId, message=$messageResId, primaryAction='$primaryAction', secondaryAction=$secondaryAction)"
    }

    fun getAnalyticsEvent(): AnalyticsEvent? = analyticsEvent

    fun getIconResId(): Int? = iconResId

    fun getIllustrationUrl(): String? = illustrationUrl

    fun getMessageArgs(): Array<String?>? = messageArgs

    fun getMessageResId(): Int? = messageResId

    fun getPrimaryAction(): String? = primaryAction

    fun getPrimaryActionTextResId(): Int? = primaryActionTextResId

    fun getSecondaryAction(): String? = secondaryAction

    fun getSecondaryActionTextResId(): Int? = secondaryActionTextResId

    fun getTitleResId(): Int? = titleResId

    fun setAnalyticsEvent(value: AnalyticsEvent?) {
        analyticsEvent = value
    }

    fun setIconResId(value: Int?) {
        iconResId = value
    }

    fun setIllustrationUrl(value: String?) {
        illustrationUrl = value
    }

    fun setMessageArgs(value: Array<String?>?) {
        messageArgs = value
    }

    fun setMessageResId(value: Int?) {
        messageResId = value
    }

    fun setPrimaryAction(value: String?) {
        primaryAction = value
    }

    fun setPrimaryActionTextResId(value: Int?) {
        primaryActionTextResId = value
    }

    fun setSecondaryAction(value: String?) {
        secondaryAction = value
    }

    fun setSecondaryActionTextResId(value: Int?) {
        secondaryActionTextResId = value
    }

    fun setTitleResId(value: Int?) {
        titleResId = value
    }

    class LocalMessageCreator : Parcelable.Creator<LocalMessage> {
        override fun createFromParcel(parcel: Parcel): LocalMessage {
            return LocalMessage(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<LocalMessage?> {
            return arrayOfNulls(size)
        }
    }
}
