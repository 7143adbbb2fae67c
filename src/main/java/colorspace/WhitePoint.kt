package colorspace

/**
 * A `WhitePoint` defines the color of a "white" object or light source
 * in terms of CIE xyY coordinates. Only the x and y white point components
 * are used.
 *
 */
class WhitePoint
/**
 * Defines a white point in the CIE xyY color space.
 *
 * @param x X component in the CIE xyY color space
 * @param y Y component in the CIE xyY color space
 *
 */
(val x: Float, val y: Float) {


    /**
     * Convert this white point to the CIE XYZ color space.
     *
     * @return A new float array containing x, y and z components in the
     * CIE XYZ space
     *
     */
    fun toXyz(): FloatArray {
        // xyY to XYZ with Y fixed at 1: X = x/y and Z = (1-x-y)/y. For x=0.25, y=0.5 this gives
        // [0.5, 1, 0.5]. A y of zero yields infinities or NaN.
        return floatArrayOf(x / y, 1.0f, (1.0f - x - y) / y)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhitePoint) {
            return false
        }
        // compareTo makes NaN equal to NaN and 0.0f differ from -0.0f, which matches
        // Float.hashCode.
        return !(x.compareTo(other.x) != 0 || y.compareTo(other.y) != 0)
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "WhitePoint(x=$x, y=$y)"
    }
}
