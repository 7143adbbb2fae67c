/*
 * Callbacks for a Fragment being attached and detached, one method each.
 */
package app.host

import androidx.fragment.app.Fragment

interface FragmentListener {
    fun onFragmentAttached(fragment: Fragment)
    fun onFragmentDetached(fragment: Fragment)
}
