/*
 * Concrete FragmentException subtype carrying the affected fragment and a message.
 */
package app.fragment.exception

import androidx.fragment.app.Fragment

class InvalidFragmentException(fragment: Fragment, message: String) : FragmentException(fragment, message)
