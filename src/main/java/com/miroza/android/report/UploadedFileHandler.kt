/*
 * Passes the uploaded file's URL to submitReport, so a finished photo upload triggers validation
 * and submission.
 */
package com.miroza.android.report

import com.miroza.android.trip.model.UploadedFile
import kotlin.jvm.functions.Function1

class UploadedFileHandler(val fragment: ReportVehicleFragment) : Function1<UploadedFile, Unit> {

    override fun invoke(file: UploadedFile) {
        val photoUrl = file.url
        fragment.submitReport(photoUrl)
    }
}
