package app.velocity

/**
 * A velocity is represented as a 64 bit [Long] which contains the two
 * 32 bit float values for the X and Y co-ordinates of the velocity
 * vector, each stored as raw bits in the Long value.
 */
@JvmInline
value class PackedVelocity(val packed: Long){

    /**
     * The high 32 bits hold the raw bits of x.
     */
    val x get() = Float.fromBits((packed shr 32).toInt())
    /**
     * The mask keeps only the low 32 bits, which hold y.
     */
    val y get () = Float.fromBits((packed and 0xFFFFFFFF).toInt())

    fun copy(x: Float = this.x, y: Float = this.y) = PackedVelocity(packed(x, y))

    operator fun minus(other: PackedVelocity) =
        PackedVelocity(packed(x - other.x, y - other.y))

    operator fun plus(other: PackedVelocity) =
        PackedVelocity(packed(x + other.x, y + other.y))

    operator fun times(scale: Float) =
        PackedVelocity(packed(x * scale, y * scale))

    override fun toString() = "($x, $y) px/sec"


    companion object {
        private fun packed(x: Float, y: Float): Long {
            val longX : Long = x.toRawBits().toLong() shl 32
            // Masking drops the sign extension from toLong, which would otherwise set all high
            // bits and overwrite x whenever y is negative.
            val longY: Long = y.toRawBits().toLong() and 0xFFFFFFFF
            return longX or longY
        }
    }
}
