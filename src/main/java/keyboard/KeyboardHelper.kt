/*
 * Both helpers tolerate what they cannot act on: a view that is neither kind of scroll view is not
 * scrolled, and a null context or view hides nothing.
 */
package keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView

/**
 * Soft keyboard helpers for the typed vehicle code.
 */
class KeyboardHelper {

    /** Scrolls [view], when it scrolls, to its bottom once the keyboard has made room. */
    fun scrollViewToBottom(view: View) {
        // post runs the scroll later on the UI thread instead of now, so layout requested before
        // it can finish first.
        view.post {
            when (view) {
                is ScrollView -> view.fullScroll(View.FOCUS_DOWN)
                is NestedScrollView -> view.fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    fun hideKeyboard(context: Context?, view: View?) {
        val keyboard = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        view?.let { keyboard?.hideSoftInputFromWindow(it.windowToken, 0) }
    }
}
