/*
 * tag and hasActiveTags live on the shared constant, so a reader holding FETCHING_RESOURCE sees
 * whatever the latest post wrote, not the values at the time it was posted. The many getters are
 * aliases: all but resourceId return tag, and resourceId returns the prefix.
 */
package network.fetch

/**
 * Whether a tagged fetch has started or finished, as [FetchingManager] posts it. Each constant is
 * one shared instance: [tag] and [hasActiveTags] hold the values of the latest post.
 */
enum class FetchingStatus(
    /** Start of the analytics event name; the tag is appended to it. */
    val prefix: String,
) {
    /**
     * Example: with tag "vehicles", this constant names the analytics event "fetching_vehicles".
     */
    FETCHING_RESOURCE("fetching_"),
    NOT_FETCHING_RESOURCE("fetched_");

    /** Key of the fetch that started or finished. */
    var tag: String? = null

    /** Whether any tagged fetch is still running. */
    var hasActiveTags: Boolean = false

    val isFetching: Boolean
        get() = this == FETCHING_RESOURCE

    val key: String?
        get() = tag

    val requestTag: String?
        get() = tag

    val resourceName: String?
        get() = tag

    val resource: String?
        get() = tag

    val identifier: String?
        get() = tag

    val type: String?
        get() = tag

    val suffix: String?
        get() = tag

    val resourceId: String
        get() = prefix

    val anyActivity: Boolean
        get() = hasActiveTags
}
