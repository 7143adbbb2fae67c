/*
 * Runs a block with a non-null activity and skips it for null; the top-level function only
 * forwards to the object's static one.
 */
package tool

import androidx.fragment.app.FragmentActivity

/** Runs [block] with the fragment's activity; nothing happens while there is none. */
object ActivityUtils {
    @JvmStatic
    fun withActivity(activity: FragmentActivity?, block: (FragmentActivity) -> Unit) {
        activity?.let(block)
    }
}

fun withActivity(activity: FragmentActivity?, block: (FragmentActivity) -> Unit) =
    ActivityUtils.withActivity(activity, block)
