// Stand-in for the Mapbox Maps SDK's Style (mapbox-android-sdk 9): what a map draws. The real
// style lives in the native renderer; this one keeps its sources, layers (bottom to top) and
// images, so the stand-in map can answer queries from them and tests can read what the app drew.
package com.mapbox.mapboxsdk.maps

import android.graphics.Bitmap
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.TransitionOptions
import com.mapbox.mapboxsdk.style.sources.Source

class Style internal constructor(val uri: String) {

    private val sourcesById = LinkedHashMap<String, Source>()
    private val layerList = ArrayList<Layer>()
    private val imagesById = LinkedHashMap<String, Bitmap>()
    private var transition: TransitionOptions? = null

    /** Whether the style has loaded and not been replaced since. */
    var isFullyLoaded = false
        internal set

    /** The sources, in the order they were added. */
    val sources: List<Source>
        get() = sourcesById.values.toList()

    /** The layers, bottom to top. */
    val layers: List<Layer>
        get() = layerList.toList()

    val images: Map<String, Bitmap>
        get() = LinkedHashMap(imagesById)

    /** Adds [source]; a source with the same id must not be there yet. */
    fun addSource(source: Source) {
        // This works on a replaced style too, where the SDK's Style methods throw
        // IllegalStateException once it is no longer fully loaded; a duplicate id throws
        // IllegalStateException here but CannotAddSourceException in the SDK.
        check(source.id !in sourcesById) { "Source ${source.id} already exists" }
        sourcesById[source.id] = source
    }

    fun getSource(id: String): Source? = sourcesById[id]

    @Suppress("UNCHECKED_CAST")
    fun <T : Source> getSourceAs(id: String): T? = sourcesById[id] as T?

    fun removeSource(id: String): Boolean = sourcesById.remove(id) != null

    /** Adds [layer] on top; a layer with the same id must not be there yet. */
    fun addLayer(layer: Layer) {
        // The SDK throws CannotAddLayerException for a duplicate id.
        check(getLayer(layer.id) == null) { "Layer ${layer.id} already exists" }
        layerList.add(layer)
    }

    /** Adds [layer] just below the layer [below], or on top when that layer is not there. */
    fun addLayerBelow(layer: Layer, below: String) {
        check(getLayer(layer.id) == null) { "Layer ${layer.id} already exists" }
        val index = layerList.indexOfFirst { it.id == below }
        if (index < 0) layerList.add(layer) else layerList.add(index, layer)
    }

    fun getLayer(id: String): Layer? = layerList.firstOrNull { it.id == id }

    fun removeLayer(id: String): Boolean = layerList.removeAll { it.id == id }

    /** Adds the image [name], replacing one of the same name. */
    fun addImage(name: String, image: Bitmap) {
        imagesById[name] = image
    }

    fun getImage(name: String): Bitmap? = imagesById[name]

    fun setTransition(transition: TransitionOptions) {
        this.transition = transition
    }

    fun getTransition(): TransitionOptions? = transition

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    companion object {
        const val MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v11"
    }
}
