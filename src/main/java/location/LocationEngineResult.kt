package location

import android.location.Location

/** A position the map's location client found. */
class LocationEngineResult(val lastLocation: Location?)
