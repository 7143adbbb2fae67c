package app.region

import mapgeo.LatLngBounds as Bounds
import mapgeo.LatLng as GeoPoint

/**
 * Fetches the regions lying within 0.15 degrees of the center (1.5 degrees when zoomed out
 * to level 8 or below), unless every loaded region is still fresh.
 *
 * When the zoom passes across level 11, the new zoom level is stored and the crossing is flagged.
 */
suspend fun loadRegionsContinuation(
    center: GeoPoint?,
    zoom: Double,
    fetcher: RegionViewModel
)
{
    center ?: return
    val latitude = center.latitude
    val longitude = center.longitude

    val multiplier = if (zoom > 8.0) 0.15 else 1.5 // region units to search for
    // Strict comparisons on both sides, so a zoom of exactly 11.0 never counts as a crossing.
    // zoomLevel is only written here, so it holds the zoom of the last crossing. Starting from
    // 0.0, the first zoom above 11 flags one.
    if(zoom < 11.0 && fetcher.zoomLevel > 11.0 || zoom > 11.0 && fetcher.zoomLevel < 11.0) {
        fetcher.zoomLevel = zoom
        fetcher.zoomThresholdCrossed = true
    }
    // First corner is north-east, second south-west. For center (-41.0, 174.0) at zoom 10 that
    // gives (-40.85, 174.15) and (-41.15, 173.85).
    val bounds = Bounds(
        GeoPoint(latitude + multiplier, longitude + multiplier),
        GeoPoint(latitude - multiplier, longitude - multiplier))

    fetcher.centerLatLng.value = GeoPoint(latitude, longitude)
    // if the currently loaded list is nonempty and no region was fetched more than 30 minutes ago,
    if (fetcher.regionRepository.getItems()?.let { regions -> regions.isNotEmpty() && regions.all { region -> !region.fetchedMoreThanHalfAnHourAgo() } } == true) {
        return // no need to fetch
    }
    fetcher.fetcher.fetch("REGION_AREA", FetchRegionsAroundCoroutine(
        viewModel = fetcher,
        bounds = bounds,
        radius = zoom
    ))
}
