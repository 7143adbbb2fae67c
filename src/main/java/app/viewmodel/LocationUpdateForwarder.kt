/*
 * Posts each location update to owner.preciseLocation through postValue, wrapped as
 * Event(CurrentLocation(location)), without filtering.
 */
package app.viewmodel

import android.location.Location
import com.google.android.gms.location.LocationListener
import com.miroza.android.map.model.CurrentLocation

class LocationUpdateForwarder(val owner: SilentLocationFinderViewModel): LocationListener {

    override fun onLocationChanged(location: Location) {

        owner.preciseLocation.postValue(
            Event(
                CurrentLocation(location)
            )
        )
    }
}
