/*
 * Specializes UploadPhotoViewModel with the argument "report" and adds no members.
 */
package app.callbacks

import app.viewmodel.UploadPhotoViewModel

class ReportScreen : UploadPhotoViewModel("report")
