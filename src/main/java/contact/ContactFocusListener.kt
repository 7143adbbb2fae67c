/*
 * On losing focus, passes the fragment's current context and root view to its keyboard helper,
 * which does nothing if either is null; kind plays no part.
 */
package contact

import android.view.View
import com.miroza.android.support.ContactFragment

/**
 * Hides the keyboard when the contact message field loses focus; [kind] is the dispatch case of
 * the original listener and only case 0 (the message field) is used.
 */
class ContactFocusListener(val fragment: ContactFragment, val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            fragment.keyboardHelper.hideKeyboard(fragment.context, fragment.view)
        }
    }
}
