package helmet

import com.miroza.android.helmet.model.HelmetPhoto
import helmet.api.HelmetSelfieService

/**
 * Posts the helmet photo through the helmet selfie service obtained from the view model.
 */
suspend fun HelmetSelfieViewModel.postSelfie(photo: HelmetPhoto) =
    getService(HelmetSelfieService::class.java).postSelfie(photo)
