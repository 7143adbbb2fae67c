/*
 * Submits each time an edit leaves exactly six characters, whatever they are; pasting a full code
 * submits once, and deleting then retyping the last digit submits again.
 */
package input

import android.text.Editable
import android.text.TextWatcher
import com.miroza.android.login.fragments.VerificationCodeFragment

/** Submits the text message code as soon as all six digits are typed. */
class CodeTextWatcher(private val fragment: VerificationCodeFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (s?.length == CODE_LENGTH) {
            fragment.submitCode()
        }
    }

    private companion object {
        const val CODE_LENGTH = 6
    }
}
