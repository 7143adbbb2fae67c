package app.host

import androidx.fragment.app.y_2

interface FragmentListener {
    /**
     * Called with the fragment that was just attached.
     */
    fun onFragmentAttached(fragment: y_2)
    fun onFragmentDetached(fragment: y_2)
}
