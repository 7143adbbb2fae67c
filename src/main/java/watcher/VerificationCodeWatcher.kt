/*
 * Watches the code field and, whenever its text is exactly six characters long after a change,
 * asks the fragment's verification view model to verify it with the fragment's phone number.
 * Editing back to six characters verifies again.
 */
package watcher

import android.text.Editable
import android.text.TextWatcher
import com.miroza.android.login.fragments.PhoneCallCodeVerificationFragment

/** Sends the code read out in the phone call as soon as all six digits are typed. */
class VerificationCodeWatcher(private val fragment: PhoneCallCodeVerificationFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (s?.length == CODE_LENGTH) {
            fragment.verificationViewModel.verifyCode(fragment.phoneNumber, s.toString())
        }
    }

    private companion object {
        const val CODE_LENGTH = 6
    }
}
