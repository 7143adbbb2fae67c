/*
 * Closes the soft keyboard attached to a view's window through the input method service.
 */
package app.keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard of the login forms once their input is submitted. */
class ComposeUpdateScope {
    fun hideKeyboard(context: Context?, view: View?) {
        // A null context makes imm null, so nothing is hidden.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
