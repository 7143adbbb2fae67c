package util

import android.os.Bundle

/**
 * Helpers of the parking-map navigation actions: the arguments bundle they start from, and the
 * end of their toString text.
 */
object ActionArgs {

    /** A bundle holding just [key] = [value]. */
    @JvmStatic
    fun bundle(key: String, value: Boolean): Bundle = Bundle().apply { putBoolean(key, value) }

    /** Appends [value] and [suffix] to [text] and returns the whole text. */
    @JvmStatic
    fun finish(text: StringBuilder, value: Boolean, suffix: String): String =
        text.append(value).append(suffix).toString()
}
