package callbacks

/**
 * The callbacks a screen hands out, registered under the screen's [id].
 */
class CallbackRegistry(val id: Int)
