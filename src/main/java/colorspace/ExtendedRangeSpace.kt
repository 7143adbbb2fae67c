/*
 * Conversions to and from XYZ change values only by clamping each component, so toXyz and fromXyz
 * do the same work. The array forms write into the caller's array and return that same array. The
 * scalar forms either pack the clamped values or forward them.
 */
package colorspace

import graphics.DateFormatHelper

// Components are clamped to the fixed range [-2.0, 2.0] and otherwise passed through unchanged.
class ExtendedRangeSpace : ColorSpace {
    constructor(name: String, id: Long, componentCount: Int) : super(name, id, componentCount)
    override fun toXyz(v: FloatArray): FloatArray {
        // The array is changed in place, and it must hold at least three elements or the indexing
        // throws.
        v[0] = clamp(v[0], -2.0f, 2.0f)
        v[1] = clamp(v[1], -2.0f, 2.0f)
        v[2] = clamp(v[2], -2.0f, 2.0f)
        return v
    }

    override fun fromXyz(v: FloatArray): FloatArray {
        v[0] = clamp(v[0], -2.0f, 2.0f)
        v[1] = clamp(v[1], -2.0f, 2.0f)
        v[2] = clamp(v[2], -2.0f, 2.0f)
        return v
    }

    override fun getY(x: Float, y: Float, z: Float): Float {
        return clamp(z, -2.0f, 2.0f)
    }

    /**
     * Every component index gets the same bound, and the component argument is never checked.
     */
    override fun getMinValue(component: Int): Float {
        return -2.0f
    }

    override fun getMaxValue(component: Int): Float {
        return 2.0f
    }

    /**
     * Only the clamped first two inputs go into the packed Long.
     */
    override fun toXyzLong(r: Float, g: Float, b: Float): Long {
        val x = clamp(r, -2f, 2f)
        val y = clamp(g, -2f, 2f)
        return pack(x, y)
    }

    override fun convertTo(
        r: Float, g: Float, b: Float, a: Float,
        destination: ColorSpace
    ): Long {
        // Alpha is not clamped. The clamped triple and alpha are handed to
        // DateFormatHelper.convert together with the destination.
        val x = clamp(r, -2f, 2f)
        val y = clamp(g, -2f, 2f)
        val z = clamp(b, -2f, 2f)
        return DateFormatHelper.convert(x, y, z, a, destination)
    }
}
