package app.map

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.miroza.android.R

/**
 * Holds the [LayoutInflater] handed to the marker collections.
 */
class InflaterHolder(
    val layoutInflater: LayoutInflater
) : GoogleMap.InfoWindowAdapter {

    /**
     * The default window frame is kept; only its contents are replaced.
     */
    override fun getInfoWindow(marker: Marker): View? = null

    /**
     * The marker's title and snippet in map_info_window; a missing one is hidden rather than shown
     * empty.
     */
    override fun getInfoContents(marker: Marker): View {
        val view = layoutInflater.inflate(R.layout.map_info_window, null)
        view.isClickable = false
        val title = view.findViewById<TextView>(R.id.title)!!
        if (marker.title != null) {
            title.text = marker.title
            title.visibility = View.VISIBLE
        } else {
            title.visibility = View.GONE
        }
        val snippet = view.findViewById<TextView>(R.id.snippet)!!
        if (marker.snippet != null) {
            snippet.text = marker.snippet
            snippet.visibility = View.VISIBLE
        } else {
            snippet.visibility = View.GONE
        }
        return view
    }
}
