package app.viewmodel

class Event<out T : Any>(val content: T) {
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

    override fun toString(): String {
        return "Event(content=$content, handledBy=$handledBy)"
    }

}
