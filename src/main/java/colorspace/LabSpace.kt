package colorspace

import app.datastore.ArrayConverter
import graphics.DateFormatHelper

/**
 * A perceptual color space. XYZ values are multiplied by an adapted cone
 * response matrix, passed through a cube-root transfer function and then
 * multiplied by a second matrix.
 */
class LabSpace : ColorSpace {
    constructor(name: String, id: Long, componentCount: Int) : super(name, id, componentCount)

    /**
     * Mutates v in place and returns the same array. The order matters: first matrix, then the
     * per-component transfer, then the second matrix.
     */
    override fun fromXyz(v: FloatArray): FloatArray {
        ColorMath.multiplyVector(whitePointMatrix, v)
        v[0] = ArrayConverter.transferFunction(v[0])
        v[1] = ArrayConverter.transferFunction(v[1])
        v[2] = ArrayConverter.transferFunction(v[2])
        ColorMath.multiplyVector(rgbMatrix, v)
        return v
    }

    /**
     * Inputs are clamped to the component ranges first: 0..1 for the first and -0.5..0.5 for the
     * others. Cubing then undoes the cube-root transfer, e.g. 0.5 becomes 0.125.
     */
    override fun toXyz(v: FloatArray): FloatArray {
        v[0] = clamp(v[0], 0.0f, 1.0f)
        v[1] = clamp(v[1], -0.5f, 0.5f)
        v[2] = clamp(v[2], -0.5f, 0.5f)
        ColorMath.multiplyVector(inverseRgbMatrix, v)
        v[0] = v[0] * v[0] * v[0]
        v[1] = v[1] * v[1] * v[1]
        v[2] = v[2] * v[2] * v[2]
        ColorMath.multiplyVector(inverseWhitePointMatrix, v)
        return v
    }

    /**
     * Repeats the clamp, inverse matrix and cubing of toXyz inline, so no array is allocated.
     */
    override fun getY(x: Float, y: Float, z: Float): Float {
        val a = clamp(x, 0f, 1f)
        val b = clamp(y, -0.5f, 0.5f)
        val c = clamp(z, -0.5f, 0.5f)
        // Matrices are read column-major: output row i uses elements i, i+3 and i+6.
        var vx = inverseRgbMatrix[0] * a + inverseRgbMatrix[3] * b + inverseRgbMatrix[6] * c
        var vy = inverseRgbMatrix[1] * a + inverseRgbMatrix[4] * b + inverseRgbMatrix[7] * c
        var vz = inverseRgbMatrix[2] * a + inverseRgbMatrix[5] * b + inverseRgbMatrix[8] * c
        vx = vx * vx * vx
        vy = vy * vy * vy
        vz = vz * vz * vz
        val Y = inverseWhitePointMatrix[2] * vx +
                inverseWhitePointMatrix[5] * vy +
                inverseWhitePointMatrix[8] * vz
        return Y
    }

    /**
     * These bounds must match the clamps in toXyz, getY and toXyzLong.
     */
    override fun getMinValue(component: Int) = if (component == 0) 0.0f else -0.5f
    override fun getMaxValue(component: Int) = if (component == 0) 1.0f else +0.5f

    /**
     * Same steps as toXyz, but only the first two outputs are computed and packed into the Long.
     */
    override fun toXyzLong(r: Float, g: Float, b: Float): Long {
        val a = clamp(r, 0f, 1f)
        val b1 = clamp(g, -0.5f, 0.5f)
        val c = clamp(b, -0.5f, 0.5f)
        val vx = inverseRgbMatrix[0] * a + inverseRgbMatrix[3] * b1 + inverseRgbMatrix[6] * c
        val vy = inverseRgbMatrix[1] * a + inverseRgbMatrix[4] * b1 + inverseRgbMatrix[7] * c
        val vz = inverseRgbMatrix[2] * a + inverseRgbMatrix[5] * b1 + inverseRgbMatrix[8] * c
        val aa = vx * vx * vx
        val bb = vy * vy * vy
        val cc = vz * vz * vz
        val x = inverseWhitePointMatrix[0] * aa + inverseWhitePointMatrix[3] * bb + inverseWhitePointMatrix[6] * cc
        val y = inverseWhitePointMatrix[1] * aa + inverseWhitePointMatrix[4] * bb + inverseWhitePointMatrix[7] * cc
        return pack(x, y)
    }

    /**
     * Inline form of fromXyz on r, g, b without an array. The result and alpha go to
     * DateFormatHelper.convert for the destination space.
     */
    override fun convertTo(
        r: Float, g: Float, b: Float, a: Float,
        destination: ColorSpace
    ): Long {
        val v0 = ArrayConverter.transferFunction(
            whitePointMatrix[0] * r +
                    whitePointMatrix[3] * g +
                    whitePointMatrix[6] * b
        )
        val v1 = ArrayConverter.transferFunction(
            whitePointMatrix[1] * r +
                    whitePointMatrix[4] * g +
                    whitePointMatrix[7] * b
        )
        val v2 = ArrayConverter.transferFunction(
            whitePointMatrix[2] * r +
                    whitePointMatrix[5] * g +
                    whitePointMatrix[8] * b
        )
        return DateFormatHelper.convert(
            rgbMatrix[0] * v0 + rgbMatrix[3] * v1 + rgbMatrix[6] * v2,
            rgbMatrix[1] * v0 + rgbMatrix[4] * v1 + rgbMatrix[7] * v2,
            rgbMatrix[2] * v0 + rgbMatrix[5] * v1 + rgbMatrix[8] * v2,
            a,
            destination
        )
    }

    /**
     * These arrays are shared by every instance and stay mutable, so writing into one changes all
     * conversions.
     */
    companion object {
        // Cone response matrix combined with the adaptation from the D50 to the D65 white point (XYZ)
        val whitePointMatrix = ColorMath.multiplyMatrices(
            floatArrayOf(
                0.818933f, 0.032984544f, 0.0482003f,
                0.36186674f, 0.9293119f, 0.26436627f,
                -0.12885971f, 0.03614564f, 0.6338517f
            ),
            ColorMath.adaptWhitePoint(
                Adaptation.Bradford.transform,
                floatArrayOf(0.964212f, 1.0f, 0.8251883f),
                floatArrayOf(0.95042855f, 1.0f, 1.0889004f)
            )
        )

        /**
         * Companion properties initialise in declaration order, so each inverse must stay below
         * the matrix it inverts.
         */
        val inverseWhitePointMatrix = ColorMath.invertMatrix(whitePointMatrix)

        val rgbMatrix = floatArrayOf(
                0.21045426f, 1.9779985f, 0.025904037f,
                0.7936178f, -2.4285922f, 0.78277177f,
                -0.004072047f, 0.4505937f, -0.80867577f
        )

        val inverseRgbMatrix = ColorMath.invertMatrix(rgbMatrix)
    }
}
