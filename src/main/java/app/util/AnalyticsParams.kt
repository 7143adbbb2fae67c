/*
 * Makes copies of a String-to-String parameter map with one key set. withParam does the work, and
 * five aliases call it with the same arguments.
 */
package app.util

/** Copies of an analytics event's parameters with one entry added or replaced. */
object AnalyticsParams {
    /**
     * Map plus a pair builds a new map and leaves params untouched. An existing key is replaced,
     * so {a=1} with key a and value 2 gives {a=2}.
     */
    @JvmStatic
    fun withParam(params: Map<String, String>, key: String, value: String): Map<String, String> = params + (key to value)

    // Callers use these names for the same copy.
    @JvmStatic
    fun put(params: Map<String, String>, key: String, value: String) = withParam(params, key, value)

    @JvmStatic
    fun nonNull(params: Map<String, String>, key: String, value: String) = withParam(params, key, value)

    @JvmStatic
    fun withEntry(params: Map<String, String>, key: String, value: String) = withParam(params, key, value)

    @JvmStatic
    fun putParam(params: Map<String, String>, key: String, value: String) = withParam(params, key, value)

    @JvmStatic
    fun addParameter(params: Map<String, String>, key: String, value: String) = withParam(params, key, value)
}
