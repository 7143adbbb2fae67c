/*
 * Concatenates the three strings in order into a builder for further appending.
 */
package util

/**
 * Starts the toString text of a navigation action from its first three parts.
 */
object ActionText {

    @JvmStatic
    fun start(first: String, second: String, third: String): StringBuilder =
        StringBuilder(first).append(second).append(third)
}
