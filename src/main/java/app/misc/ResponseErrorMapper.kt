/*
 * Maps an argument to a result by caseIndex: completed field values, focus and Realm side effects,
 * WorkManager input data, and option names. Unlisted indices return null.
 */
package app.misc

import androidx.compose.ui.focus.FocusProperties
import androidx.work.workDataOf
import com.miroza.android.parking.model.TripParkingDetectionWarning
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData
import io.realm.Realm
import com.stripe.android.uicore.forms.FormFieldEntry

class ResponseErrorMapper(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Incomplete entries yield null.
        1 -> (p1 as FormFieldEntry).takeIf { it.isComplete }?.value
        3 -> {
            (p1 as FocusProperties).canFocus = false
            Unit
        }
        5 -> {
            (p1 as Realm).deleteAll()
            Unit
        }
        7 -> {
            // The warning ids are stored as a long array under a single key.
            workDataOf(
                "trip_parking_detection_warning_id" to (p1 as List<TripParkingDetectionWarning>).map { it.id }.toLongArray()
            )
        }
        8 -> (p1 as ChallengeResponseData.ChallengeSelectOption).name
        else -> null
    }
}
