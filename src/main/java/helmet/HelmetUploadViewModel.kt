package helmet

import app.viewmodel.UploadPhotoViewModel

/**
 * Photo-upload view model, set up only by passing "helmet" to its base.
 */
class HelmetUploadViewModel :
    UploadPhotoViewModel("helmet")
