/*
 * Wraps one reason string, serialized by Jackson with null properties omitted.
 */
package com.miroza.android.login.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
data class UserDeactivationReason(
    val reason: String
) {

    /**
     * Preset reason strings; the constructor accepts any other string as well.
     */
    companion object {
        const val REASON_MOVED = "Moved"
        const val REASON_NOT_USING = "Not Using"
        const val REASON_NOT_OPERATING = "Flamingo Not Operating"
        const val REASON_TOURIST = "Tourist"
        const val REASON_OTHER = "Other"
    }

}
