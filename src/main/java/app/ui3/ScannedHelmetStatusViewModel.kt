/*
 * Collects scanned helmet statuses, keeping one per identifier, and sends all of them in one
 * HelmetStatusesUpdate through fetchIfAllowed under the HELMET_STATUS key, expecting a list of
 * ValraLix back.
 */
package app.ui3

import com.miroza.android.valralix.model.HelmetStatusesUpdate
import com.miroza.android.valralix.model.ScannedHelmetStatus
import com.miroza.android.map.model.ValraLix

import app.valralix.api.HelmetStatusApi

import network.fetch.NetworkViewModel

class ScannedHelmetStatusViewModel : NetworkViewModel<List<ValraLix>>() {

    private val helmetStatuses: MutableList<ScannedHelmetStatus> = mutableListOf()

    fun addStatus(status: ScannedHelmetStatus) {
        // A status whose identifier is already held is dropped, so the first one scanned wins.
        if (helmetStatuses.firstOrNull { status.identifier == it.identifier } == null)
            helmetStatuses.add(status)
    }

    fun updateHelmetStatuses() {
        helmetStatuses.toString()
        // Nothing is sent when no status was added; the list is never cleared after sending, so
        // later calls resend earlier statuses.
        if (helmetStatuses.isNotEmpty())
            fetchIfAllowed("HELMET_STATUS") {
                getService(HelmetStatusApi::class.java).updateHelmetStatuses(
                    HelmetStatusesUpdate(
                        helmetStatuses
                    )
                )
            }
    }
}
