package app.login

import androidx.lifecycle.viewModelScope
import com.miroza.android.login.model.CustomToken
import kotlinx.coroutines.launch
import network.ErrorEvent
import network.api.TokenRepository
import network.fetch.NetworkViewModel

class PhoneCallCodeVerificationViewModel : NetworkViewModel<CustomToken>() {

    /** Repository to do stuff with tokens. */
    val tokenRepository = TokenRepository()

    /**
     * Null until a token is set.
     */
    var token: String? = null

    /** Number the call went to. */
    var phoneNumber: String? = null

    /** Told of the custom token the backend gave for a right code. */
    var onCustomToken: (CustomToken) -> Unit = {}

    /** Told why the backend refused the code. */
    var onVerificationError: (ErrorEvent) -> Unit = {}

    /** Sends the code read out in the call; the backend answers with a custom token to sign in with. */
    fun verifyCode(phoneNumber: String?, code: String) {
        phoneNumber?.let { this.phoneNumber = it }
        val number = this.phoneNumber ?: return
        viewModelScope.launch {
            val result = fetcher.fetch("PHONE_CALL_CODE") { tokenRepository.verifyCode(number, code) }
            val customToken = result.dataBody()
            if (customToken != null) {
                token = customToken.customToken
                onCustomToken(customToken)
            } else if (result.resourceStatus() != ErrorEvent.ALREADY_STARTED) {
                onVerificationError(result.resourceStatus())
            }
        }
    }
}
