/*
 * Shows the upload_error snackbar that ErrorEvent.createSnackbar builds for the fragment, skipping
 * it when the result is null.
 */
package com.miroza.android.report

import app.resources.StringResourceIds
import network.ErrorEvent
import kotlin.jvm.functions.Function1

@Suppress("CheckResult")
class UploadErrorHandler(val fragment: ReportVehicleFragment) : Function1<ErrorEvent, Unit> {
    override fun invoke(error : ErrorEvent) {
        error.createSnackbar(fragment, StringResourceIds.upload_error)?.show()
    }
}
