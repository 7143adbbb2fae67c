/*
 * Concrete FragmentException subtype, catchable apart from its sibling subtypes.
 */
package app.fragment.exception

import androidx.fragment.app.Fragment

class DetachedFragmentException(fragment: Fragment, message: String) : FragmentException(fragment, message)
