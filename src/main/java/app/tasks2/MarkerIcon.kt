package app.tasks2

/**
 * An icon shown for a map item, as a MarkerIconProvider hands it out.
 */
interface MarkerIcon
