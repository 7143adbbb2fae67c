/*
 * Launches token sending on the IO dispatcher in viewModelScope, so pending work is cancelled when
 * the view model is cleared.
 */
package app.push

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.fetch.NetworkViewModel

class FcmTokenViewModel : NetworkViewModel<Unit>() {
    val sender = FcmTokenSender()

    fun sendToken(context: Context?, token: String) {
        viewModelScope.launch(Dispatchers.IO) {
            sender.sendToken(context, token)
        }
    }
}
