/*
 * Packs two key/value pairs into a Bundle with bundleOf. create and build forward to
 * navigationArgs and give the same result.
 */
package bundles

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController

/**
 * The arguments of a navigation from two key/value pairs, e.g. the thank-you screen's
 * "argPop" and "argPrompt".
 */
object BundleBuilder {
    /**
     * bundleOf puts the pairs in order, so equal keys keep value2. Null values are stored as null,
     * and unsupported types throw IllegalArgumentException.
     */
    @JvmStatic
    fun navigationArgs(navController: NavController, key1: String, value1: Any?, key2: String, value2: Any?): Bundle =
        bundleOf(key1 to value1, key2 to value2)

    @JvmStatic
    fun create(navController: NavController, key1: String, value1: Any?, key2: String, value2: Any?): Bundle =
        navigationArgs(navController, key1, value1, key2, value2)

    @JvmStatic
    fun build(navController: NavController, key1: String, value1: Any?, key2: String, value2: Any?): Bundle =
        navigationArgs(navController, key1, value1, key2, value2)
}
