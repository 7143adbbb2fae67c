/*
 * Removes stored photos through PhotoCleaner in the background, retrying when removal reports
 * false.
 */
package com.miroza.android.tool

import photos.PhotoCleaner
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.miroza.android.trip.model.UploadedFile

class PhotoRemoverWorker(appContext: Context, params: WorkerParameters) :
        BaseCoroutineWorker<UploadedFile>(appContext, params) {

    override suspend fun doWork(): ListenableWorker.Result {
        // runAttemptCount starts at 0, so removal runs on attempts 0, 1 and 2, and the fourth run
        // fails without trying.
        return if (runAttemptCount > 2)
            ListenableWorker.Result.failure()
        else
            applicationContext.run {
                when {
                    PhotoCleaner.removePhotos(this) -> ListenableWorker.Result.success()
                    else -> ListenableWorker.Result.retry()
                }
            }
    }
}
