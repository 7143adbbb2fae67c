package helmet

import network.fetch.NetworkViewModel
import com.miroza.android.helmet.model.HelmetSelfie

/**
 * Network view model for HelmetSelfie results, the receiver of postSelfie.
 */
class HelmetSelfieViewModel : NetworkViewModel<HelmetSelfie>()
