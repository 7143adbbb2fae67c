// Stand-in for the Mapbox Maps SDK's style layers (mapbox-android-sdk 9): Layer, SymbolLayer,
// FillLayer, LineLayer, CircleLayer, their property values and TransitionOptions. The real layers
// live in the native renderer; these keep their source, properties and filter, which the
// stand-in map (maps/MapboxMap.kt) draws from when it answers queries and tests read.
package com.mapbox.mapboxsdk.style.layers

import com.mapbox.mapboxsdk.style.expressions.Expression

abstract class Layer internal constructor(val id: String, val sourceId: String?) {

    private val values = LinkedHashMap<String, Any?>()
    private var filter: Expression? = null

    /** The properties set so far, by style property name ("icon-image", "fill-color", ...). */
    val properties: Map<String, Any?>
        get() = LinkedHashMap(values)

    fun setProperties(vararg properties: PropertyValue<*>) {
        properties.forEach { values[it.name] = it.value }
    }

    /** Only features for which [filter] is true are drawn. */
    fun setFilter(filter: Expression) {
        this.filter = filter
    }

    fun getFilter(): Expression? = filter

    override fun toString() = "${javaClass.simpleName}[$id on $sourceId: $values, filter $filter]"
}

class SymbolLayer(id: String, sourceId: String) : Layer(id, sourceId)

class FillLayer(id: String, sourceId: String) : Layer(id, sourceId)

class LineLayer(id: String, sourceId: String) : Layer(id, sourceId)

class CircleLayer(id: String, sourceId: String) : Layer(id, sourceId)

/** A style property's name and value (a constant or an Expression). */
open class PropertyValue<T>(@JvmField val name: String, @JvmField val value: T) {
    override fun toString() = "$name: $value"
}

class LayoutPropertyValue<T>(name: String, value: T) : PropertyValue<T>(name, value)

class PaintPropertyValue<T>(name: String, value: T) : PropertyValue<T>(name, value)

/** How long style changes take to show, and after what delay, in milliseconds. */
class TransitionOptions(val duration: Long, val delay: Long, val isEnablePlacementTransitions: Boolean)
