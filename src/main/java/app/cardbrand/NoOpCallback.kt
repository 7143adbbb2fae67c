/*
 * Callback whose onDone does nothing, shared as one JvmField instance.
 */
package app.cardbrand

class NoOpCallback : Callback {

    companion object {
        @JvmField
        val instance = NoOpCallback()
    }

    override fun onDone() {
    }
}
