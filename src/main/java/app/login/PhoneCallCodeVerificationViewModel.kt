package app.login

import com.miroza.android.login.model.CustomToken
import network.api.TokenRepository
import network.fetch.NetworkViewModel

internal class PhoneCallCodeVerificationViewModel : NetworkViewModel<CustomToken>() {

    /** Repository to do stuff with tokens. */
    val tokenRepository = TokenRepository()

    /**
     * Null until a token is set.
     */
    var token: String? = null
}
