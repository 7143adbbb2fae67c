/*
 * A suspend lambda that shows the map's loading indicator and then draws each of the region's
 * zones on the fragment's mapDisplay.
 */
package app.map

import com.miroza.android.map.MapFragment
import com.miroza.android.region.model.Region
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Draws a freshly selected region on the map: the loading indicator shows while its zones are
 * drawn. Started by [app.ui3.ForwardingObserver] for MapFragment.onRegionLoaded; completion is the
 * continuation the compiled lambda was created with, null when it is started anew.
 */
class RegionLoadCoroutine(
    val region: Region,
    val fragment: MapFragment,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        fragment.mapDisplay.showLoading()
        // Nothing here hides the indicator; null zones skip the drawing.
        region.zones?.forEach { fragment.mapDisplay.showZone(it) }
    }
}
