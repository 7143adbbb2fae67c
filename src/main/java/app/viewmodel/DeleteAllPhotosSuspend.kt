package app.viewmodel

import android.content.Context
import photos.PhotoCleaner

/**
 * Marked suspend only so coroutine callers can invoke it; all work is delegated to
 * PhotoCleaner.
 */
suspend fun deleteAllPhotosSuspend(context: Context) {
    PhotoCleaner.removePhotos(context)
}
