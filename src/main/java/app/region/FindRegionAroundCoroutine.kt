/*
 * Picks the region whose bounds lie nearest a point, selects it on the view model when it differs
 * from the current choice or display is forced, and then sets the region message. If either the
 * location or the region list is null, it returns before changing anything.
 */
package app.region

import com.miroza.android.region.model.Region
import mapgeo.LatLng as GeoPoint
import kotlinx.coroutines.CoroutineScope

class FindRegionAroundCoroutine(
    val location: GeoPoint?,
    val regions: List<Region>?,
    val viewModel: RegionViewModel,
    val forceShow: Boolean?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val point = location ?: return
        val candidates = regions ?: return
        // Regions without a known distance count as 270.0 away.
        val region = candidates.minByOrNull { it.shortestDistanceToBounds(point) ?: 270.0 }
        val dist = region?.shortestDistanceToBounds(point) ?: 270.0
        // Only a region less than 1.0 away counts. With distances 0.4 and 3.0 the first is chosen;
        // with 1.2 and 3.0 neither is, and the current selection stays.
        val closestRegion = if (dist < 1.0) region else null
        val id = closestRegion?.id
        val zones = closestRegion?.zones
        val sameZones = zones == (viewModel.selectedRegion.value as Region?)?.zones
        // The selection is replaced only when a region was found and at least one of these holds:
        // regionChanged is set, the id differs from regionId, forceShow is true (null counts as
        // false), or the zones differ. regionChanged is then cleared.
        if (!(
                !viewModel.regionChanged &&
                    id == viewModel.regionId.value &&
                    forceShow != true &&
                    sameZones
            ) && closestRegion != null
        ) {
            viewModel.selectedRegion.value = closestRegion
            viewModel.regionChanged = false
        }
        val message = closestRegion?.message
        val messages = viewModel.regionMessage
        // When there is no usable message, the text is cleared if a region was found or the list
        // is empty. Otherwise it names the regions whose country is NZ, joined with commas.
        if (message == null || !message.isNotBlank()) {
            if (closestRegion != null || candidates.isEmpty()) {
                messages.value = null
            } else {
                Pair(
                    "Acme Rides operates in " +
                        candidates.filter { it.country == "NZ" }.joinToString(
                            transform = { region -> region.name },
                        ),
                    null,
                ).let {
                    messages.value = it
                }
            }
        } else {
            // message can be non-null here only when closestRegion is, so the assertion holds. A
            // blank url is replaced by null.
            val messageUrl = closestRegion!!.messageUrl
            Pair(
                message,
                if (messageUrl != null && messageUrl.isNotBlank()) closestRegion.messageUrl else null,
            ).let {
                messages.value = it
            }
        }
    }
}
