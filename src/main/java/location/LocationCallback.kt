/*
 * Called once per found position; lastLocation may be null.
 */
package location

/** Hears each position that the map's location client ([app.location.LocationSettingsClients]) finds. */
interface LocationCallback {
    fun onLocation(locationEngineResult: LocationEngineResult)
}
