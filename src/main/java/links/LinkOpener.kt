/*
 * Wraps the fragment extension openCustomTab in an instance method that callers can hold.
 */
package links

import androidx.fragment.app.Fragment
import app.viewmodel.openCustomTab

/** Opens web pages from a screen in a Custom Tab (or, failing that, any browser). */
class LinkOpener {
    fun openCustomTab(fragment: Fragment, url: String) = fragment.openCustomTab(url)
}
