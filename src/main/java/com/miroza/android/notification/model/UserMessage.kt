/*
 * Models a user message that Realm can persist, that Jackson can map from JSON while skipping
 * unknown keys, and that Android can pass as a Parcelable. It holds display text, icon and
 * illustration URLs, a type string that defaults to popup, and up to two actions, each with its
 * own text and URL, plus an optional expiry date. The parcel constructor reads fields in exactly
 * the order writeToParcel writes them. UserMessageCreator rebuilds instances from that stream and
 * also pulls a message id out of an Intent's extras.
 */
package com.miroza.android.notification.model

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.realm.RealmObject
import io.realm.internal.Keep

import java.util.Date

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
open class UserMessage() : RealmObject(), Parcelable {

    companion object {
        const val KEY_MESSAGE_ID = "userMessageId"
        const val TYPE_BANNER = "banner"
        const val TYPE_POPUP = "popup"
        const val ACTION_EXTERNAL_WEBVIEW = "externalWebview"
        const val ACTION_INTERNAL_WEBVIEW = "internalWebview"
        const val ACTION_INCIDENT = "incident"
        const val ACTION_END_TRIP = "endTrip"
        const val ACTION_GO_PASS = "goPass"
        @JvmField val CREATOR: UserMessageCreator = UserMessageCreator()
    }

    /**
     * Defaults to -1 until setId or the parcel constructor assigns it; writeLong stores it, so it
     * can never be null.
     */
    private var id: Long = -1
    @JvmField var title: String? = null
    @JvmField var iconUrl: String? = null
    @JvmField var message: String? = null
    private var illustrationUrl: String? = null
    /**
     * Non-null: if the parcel holds a null string here, the parcel constructor falls back to
     * TYPE_POPUP.
     */
    @JvmField var type: String = TYPE_POPUP
    private var primaryAction: String? = null
    private var primaryActionText: String? = null
    private var primaryActionUrl: String? = null
    private var secondaryAction: String? = null
    private var secondaryActionText: String? = null
    private var secondaryActionUrl: String? = null
    private var expiresAt: Date? = null

    constructor(parcel: Parcel) : this() {
        // The order of these reads must mirror writeToParcel exactly, because Parcel keeps no
        // field names and only the position tells one field from the next.
        id = parcel.readLong()
        title = parcel.readString()
        iconUrl = parcel.readString()
        message = parcel.readString()
        illustrationUrl = parcel.readString()
        type = parcel.readString() ?: TYPE_POPUP
        primaryAction = parcel.readString()
        primaryActionText = parcel.readString()
        primaryActionUrl = parcel.readString()
        secondaryAction = parcel.readString()
        secondaryActionText = parcel.readString()
        secondaryActionUrl = parcel.readString()
        // Reads the boxed epoch milliseconds that writeValue stored. Null stays null, and 1000L
        // becomes Date(1000).
        expiresAt = (parcel.readValue(Long::class.java.classLoader) as? Long)?.let { Date(it) }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Adding or moving a field here requires the same change at the same position in the
        // parcel constructor. Otherwise every later field is read out of place.
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(iconUrl)
        dest.writeString(message)
        dest.writeString(illustrationUrl)
        dest.writeString(type)
        dest.writeString(primaryAction)
        dest.writeString(primaryActionText)
        dest.writeString(primaryActionUrl)
        dest.writeString(secondaryAction)
        dest.writeString(secondaryActionText)
        dest.writeString(secondaryActionUrl)
        // Written as a nullable value so that a missing expiry is read back as null
        dest.writeValue(expiresAt?.time)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "UserMessage(id=$id, title=$title, message=$message, type='$type', expiresAt=$expiresAt)"
    }

    fun getExpiresAt(): Date? = expiresAt

    fun getIconUrl(): String? = iconUrl

    fun getId(): Long = id

    fun getIllustrationUrl(): String? = illustrationUrl

    fun getMessage(): String? = message

    fun getPrimaryAction(): String? = primaryAction

    fun getPrimaryActionText(): String? = primaryActionText

    fun getPrimaryActionUrl(): String? = primaryActionUrl

    fun getSecondaryAction(): String? = secondaryAction

    fun getSecondaryActionText(): String? = secondaryActionText

    fun getSecondaryActionUrl(): String? = secondaryActionUrl

    fun getTitle(): String? = title

    fun getType(): String = type

    fun setExpiresAt(value: Date?) {
        expiresAt = value
    }

    fun setIconUrl(value: String?) {
        iconUrl = value
    }

    fun setId(value: Long) {
        id = value
    }

    fun setIllustrationUrl(value: String?) {
        illustrationUrl = value
    }

    fun setMessage(value: String?) {
        message = value
    }

    fun setPrimaryAction(value: String?) {
        primaryAction = value
    }

    fun setPrimaryActionText(value: String?) {
        primaryActionText = value
    }

    fun setPrimaryActionUrl(value: String?) {
        primaryActionUrl = value
    }

    fun setSecondaryAction(value: String?) {
        secondaryAction = value
    }

    fun setSecondaryActionText(value: String?) {
        secondaryActionText = value
    }

    fun setSecondaryActionUrl(value: String?) {
        secondaryActionUrl = value
    }

    fun setTitle(value: String?) {
        title = value
    }

    fun setType(value: String) {
        type = value
    }

    class UserMessageCreator : Parcelable.Creator<UserMessage> {
        override fun createFromParcel(parcel: Parcel): UserMessage {
            return UserMessage(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<UserMessage?> {
            return arrayOfNulls(size)
        }

        companion object {
            // Reads the message id from the intent extras; an unparsable id is reported and yields null
            @JvmStatic
            fun extractMessageId(
                intent: Intent?,
                firebaseCrashlytics: FirebaseCrashlytics
            ): Int? {
                // Only a String extra is considered, because Bundle.getString returns null for a
                // missing key or a non-String value, and that gives null without any report. For
                // example, "42" gives 42, while "4x" or "9999999999", which is beyond Int range,
                // throws NumberFormatException.
                return intent?.extras?.getString(KEY_MESSAGE_ID)?.let { messageId ->
                    try {
                        messageId.toInt()
                    } catch (e: NumberFormatException) {
                        firebaseCrashlytics.recordException(e)
                        null
                    }
                }
            }
        }
    }
}
