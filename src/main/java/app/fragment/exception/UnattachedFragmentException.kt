/*
 * Concrete FragmentException subtype, holding the fragment and a required message.
 */
package app.fragment.exception

import androidx.fragment.app.Fragment

class UnattachedFragmentException(fragment: Fragment, message: String) : FragmentException(fragment, message)
