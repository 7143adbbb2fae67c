/*
 * Submits the phone number form when the keyboard sends done or next, or an enter key-down. Any
 * other action returns false, leaving it to the default handling.
 */
package app.login

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.miroza.android.login.fragments.PhoneNumberFragment

/**
 * Keyboard action of a login form field; [kind] picks the form. The done, next or enter key
 * submits it.
 */
class EditorActionListener(private val kind: Int, private val target: Any) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Enter counts only on key-down, so the key-up of the same press returns false and submits
        // nothing.
        val submit = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT ||
            (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
        if (!submit) return false
        // Every kind falls into the else branch, so target must be a PhoneNumberFragment or the
        // cast throws.
        when (kind) {
            // Kind 1: the phone number of the login screen.
            else -> (target as PhoneNumberFragment).submitPhoneNumber()
        }
        return true
    }
}
