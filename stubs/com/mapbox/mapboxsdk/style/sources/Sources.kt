// Stand-in for the Mapbox Maps SDK's style sources (mapbox-android-sdk 9): Source, GeoJsonSource
// and GeoJsonOptions. The real sources hand their data to the native renderer; these keep it, so
// the stand-in map can answer queries from the features and tests can read them.
package com.mapbox.mapboxsdk.style.sources

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry

abstract class Source internal constructor(val id: String)

class GeoJsonSource private constructor(
    id: String,
    private var features: List<Feature>,
    /** The source's options (clustering and the like), as given; the stand-in does not cluster. */
    val options: GeoJsonOptions?,
) : Source(id) {

    @JvmOverloads
    constructor(id: String, features: FeatureCollection?, options: GeoJsonOptions? = null) :
        this(id, features?.features().orEmpty(), options)

    constructor(id: String, geometry: Geometry?) : this(id, listOfNotNull(geometry?.let { Feature.fromGeometry(it) }), null)

    /** Replaces the source's data. */
    fun setGeoJson(features: FeatureCollection?) {
        this.features = features?.features().orEmpty()
    }

    /** The source's features now, in their order. */
    fun features(): List<Feature> = ArrayList(features)

    override fun toString() = "GeoJsonSource[$id: ${features.size} features]"
}

/** Options of a GeoJSON source, by name ("cluster", "clusterRadius", ...). */
class GeoJsonOptions : HashMap<String, Any>()
