package app.payment.ui

import app.viewmodel.UploadPhotoViewModel

/**
 * Uploads the identification photo of a plan change, as files of type "identification".
 */
class PhotoUploadViewModel : UploadPhotoViewModel("identification")
