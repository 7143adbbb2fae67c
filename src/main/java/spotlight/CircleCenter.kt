/*
 * Mutable integer point whose coordinates both default to zero.
 */
package spotlight

data class CircleCenter(var x: Int = 0, var y: Int = 0)
