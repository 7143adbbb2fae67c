package app.viewmodel

import android.location.Location
import app.location.LocationChangeListener
import com.miroza.android.map.model.CurrentLocation

class LocationUpdateForwarder(val owner: SilentLocationFinderViewModel): LocationChangeListener {

    override fun onLocationChanged(location: Location) {

        // Each location is wrapped in a new Event before being passed to the owner's
        // preciseLocation.
        owner.preciseLocation.j(
            Event(
                CurrentLocation(location)
            )
        )
    }
}
