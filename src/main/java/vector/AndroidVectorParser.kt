package vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import app.map.polyline.FloatArrayHolder
import xml.XmlAttributes

/**
 * Reads attributes of a vector drawable from an XML resource parser and keeps track of
 * their changing configurations.
 */
internal class AndroidVectorParser(val xmlParser: XmlResourceParser) {
    /**
     * Bitmask union of every changingConfigurations value seen so far; it only ever gains bits.
     */
    var config: Int = 0
    /**
     * Fixed scratch buffer of MAX_FLOATS floats shared across reads.
     */
    val buffer: FloatArrayHolder = FloatArrayHolder(FloatArray(MAX_FLOATS))

    /**
     * Read a `float` attribute and keep track of its
     * "changingConfigurations" value.
     *
     * @param keyId name of the attribute that has to be present in the parser.
     * @param atIndex index of the attribute in [a].
     * @param defValue the default value for the attribute.
     * @return the attribute's value (or `defValue` if the attr is missing in the parser).
     */
    fun readNamedFloat(a: TypedArray, keyId: String, atIndex: Int, defValue: Float): Float {
        // The TypedArray may hold a value even when the XML omits the attribute, so presence is
        // checked on the parser itself.
        val hasAttr = XmlAttributes.hasAttribute(xmlParser, keyId)
        val `value` = if (hasAttr) a.getFloat(atIndex, defValue) else defValue
        // Configurations are merged even when the default is returned, because the TypedArray was
        // still consulted.
        addConfigurations(a.changingConfigurations)
        return value
    }


    fun addConfigurations(newConfigs: Int) {
        // OR keeps earlier bits: 0b01 then 0b10 gives 0b11.
        config = config or newConfigs
    }

    companion object {
        internal const val MAX_FLOATS: Int = 64
    }

    /**
     * Equality covers only the parser and config; the float buffer is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        if (xmlParser != other.xmlParser) return false
        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        var result = xmlParser.hashCode()
        result = 31 * result + config
        return result
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
    }
}
