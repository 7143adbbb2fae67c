package app.login

import network.api.TokenRepository
import network.fetch.NetworkViewModel

/**
 * Uses the same token repository type to request the phone call.
 */
internal class PhoneCallViewModel : NetworkViewModel<Unit>() {

    /** Repository to call phones. */
    val repository = TokenRepository()
}
