/*
 * Base unchecked exception that keeps the fragment the failure concerns.
 */
package app.fragment.exception

import androidx.fragment.app.Fragment

abstract class FragmentException(val fragment: Fragment, message: String?) : RuntimeException(message)
