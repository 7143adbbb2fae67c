/*
 * An empty class with no members or behavior.
 */
package app.trip

class TripListPlaceholder {
}
