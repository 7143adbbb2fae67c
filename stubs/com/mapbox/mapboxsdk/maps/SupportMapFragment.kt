// Stand-in for the Mapbox Maps SDK's SupportMapFragment (mapbox-android-sdk 9): a fragment whose
// view is a stand-in MapView, started with the MapboxMapOptions of its "MapboxMapOptions"
// argument, and which passes its lifecycle on to that view.
package com.mapbox.mapboxsdk.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

open class SupportMapFragment : Fragment() {

    private var mapView: MapView? = null
    private val waiting = ArrayList<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("DEPRECATION")
        val options = arguments?.getParcelable<MapboxMapOptions>(OPTIONS)
            ?: MapboxMapOptions.createFromAttributes(inflater.context, null)
        val view = MapView(inflater.context, options)
        mapView = view
        view.onCreate(savedInstanceState)
        waiting.forEach(view::getMapAsync)
        waiting.clear()
        return view
    }

    /** Hands the map to [callback] once the fragment's view and its map are ready. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        val view = mapView
        if (view != null) view.getMapAsync(callback) else waiting.add(callback)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * Low-memory calls are not passed on to the view here, while the SDK's fragment forwards
     * onLowMemory to its MapView.
     */
    override fun onDestroyView() {
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    private companion object {
        const val OPTIONS = "MapboxMapOptions"
    }
}
