/*
 * Builds a copy of a parameter map with one key set, leaving the given map as it was.
 */
package app.util

object ParamUtils {
    /**
     * A copy of [params] with [key] set to [value]; an earlier value under the same key is replaced.
     */
    @JvmStatic
    fun withParam(params: Map<String, String>, key: String, value: String): Map<String, String> =
        params + (key to value)
}
