/*
 * FragmentException subtype; callers can catch it separately from the others.
 */
package app.fragment.exception

import androidx.fragment.app.Fragment

class MissingFragmentException(fragment: Fragment, message: String) : FragmentException(fragment, message)
