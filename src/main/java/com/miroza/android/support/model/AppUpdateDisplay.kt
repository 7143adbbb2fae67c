/*
 * Carries a string resource id for an update prompt plus an action code between Android components
 * as a Parcelable. writeToParcel and CREATOR must handle the two ints in the same order. Equality
 * and hashing both use the two fields.
 */
package com.miroza.android.support.model

import android.os.Parcel
import android.os.Parcelable

class AppUpdateDisplay(
    @JvmField val promptMessageResId: Int,
    @JvmField val action: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(promptMessageResId)
        dest.writeInt(action)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AppUpdateDisplay) {
            return false
        }
        if (promptMessageResId != other.promptMessageResId) {
            return false
        }
        if (action != other.action) {
            return false
        }
        return true
    }

    /**
     * Folds both fields together, so resId 3 with action 1 gives 31*3+1 = 94. Objects that are
     * equal always share a hash.
     */
    override fun hashCode(): Int = 31 * promptMessageResId + action

    override fun toString(): String {
        return "AppUpdateDisplay(" +
            "promptMessageResId=$promptMessageResId, " +
            "action=$action" +
            ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppUpdateDisplay> = object : Parcelable.Creator<AppUpdateDisplay> {
            // Arguments run left to right, so the first int read becomes promptMessageResId,
            // matching the write order.
            override fun createFromParcel(parcel: Parcel): AppUpdateDisplay =
                AppUpdateDisplay(parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<AppUpdateDisplay?> = arrayOfNulls(size)
        }
    }
}
