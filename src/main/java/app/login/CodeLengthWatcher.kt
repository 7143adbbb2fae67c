package app.login

import android.text.Editable
import android.text.TextWatcher
import com.miroza.android.login.NewCodeVerificationFragment

/**
 * Tests the length of the code.
 *
 * @property fragment to submit code
 * @constructor Creates a length watcher.
 */
internal class CodeLengthWatcher(
    val fragment: NewCodeVerificationFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    /**
     * Submits as soon as the text reaches exactly six characters; a null Editable is ignored.
     */
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // Equality, not at-least, so pasting a longer value does not submit; each edit that
            // lands on six submits again.
            if (TOKEN_LENGTH == it.length) {
                fragment.submitCode()
            }
        }
    }

    private companion object {

        /** Token length. */
        const val TOKEN_LENGTH = 6
    }
}
