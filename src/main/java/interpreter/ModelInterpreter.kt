/*
 * run returns nothing: results arrive only through the objects in output, which may be null.
 */
package interpreter

/**
 * Runs a machine-learning model: each input goes in by position, and each output is written into
 * the object held under its index.
 */
interface ModelInterpreter {

    fun run(inputs: Array<Any>, output: MutableMap<Int, out Any>?)

    fun close()
}
