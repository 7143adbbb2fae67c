/*
 * A contract for items that expose an integer id.
 */
package mapgeo

interface ParkingItem {
    val id: Int
}
