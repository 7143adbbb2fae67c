package app.viewmodel

import android.content.Context
import app.binding.LastEndedTripsBinding

/**
 * Marked suspend only so coroutine callers can invoke it; all work is delegated to
 * LastEndedTripsBinding.
 */
suspend fun deleteAllPhotosSuspend(context: Context) {
    LastEndedTripsBinding.deletePhotos(context)
}
