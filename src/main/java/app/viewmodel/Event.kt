package app.viewmodel

class Event<out T>(val content: T) {
    // track which keys have already consumed the event
    val handledBy = mutableListOf<String?>()

    /**
     * Each non-null key gets the content once. A null key is never recorded, so it always gets the
     * content.
     */
    fun getContentIfNotHandled(key: String?): T? =
        if (key in handledBy) {
            null
        } else {
            if (key != null) {
                handledBy.add(key)
            }
            content
        }

    /** The content, without marking it handled. */
    fun peek(): T = content

    operator fun get(key: String?): T? = getContentIfNotHandled(key)

    // Callers read the content under these names too, typed as they expect it.
    @Suppress("UNCHECKED_CAST")
    @JvmName("getAs")
    fun <R> get(key: String?): R? = getContentIfNotHandled(key) as R?

    @Suppress("UNCHECKED_CAST")
    fun <R> any(key: String?): R? = getContentIfNotHandled(key) as R?

    fun <R> consume(key: String?): R? = any(key)

    fun <R> getRaw(key: String?): R? = any(key)

    fun <R> safeValue(key: String?): R? = any(key)

    fun <R> contentFor(key: String?): R? = any(key)

    override fun toString(): String {
        return "Event(content=$content, handledBy=$handledBy)"
    }

}
