/*
 * Lookup of zone icons by zone id; getIcon may return null.
 */
package app.tasks2

/**
 * Hands out the icon of a zone, by the zone's id.
 */
interface MarkerIconProvider {
    fun hasIcon(zoneId: Int): Boolean
    fun getIcon(zoneId: Int): MarkerIcon?
}
