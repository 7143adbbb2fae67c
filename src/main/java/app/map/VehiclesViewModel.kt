package app.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import mapgeo.LatLngBounds as Bounds
import app.viewmodel.Event
import com.miroza.android.map.model.Vehicle
import kotlinx.coroutines.launch
import network.fetch.NetworkViewModel
import api.VehiclesApi

internal class VehiclesViewModel : NetworkViewModel<List<Vehicle>>() {

    /**
     * Last bounds a fetch was started for; read and written by loadVehiclesCoroutine to skip
     * redundant fetches.
     */
    internal var cachedBounds: TimedBounds? = null

    var vehicles = MediatorLiveData<Event<Pair<List<Vehicle>, Boolean>>>()
        private set
    /** The vehicles as the map draws them. */
    val mapData: LiveData<Event<Pair<List<Vehicle>, Boolean>>> get() = vehicles
    var vehicleType: MutableLiveData<String?> = MutableLiveData()
    var showBikes = MutableLiveData<Boolean>(false)
    var showScooters = MutableLiveData<Boolean>(false)

    val isLoading = MediatorLiveData<Boolean>(false)

    init {
        // cascade extra parameters to vehicles
        vehicles.addSource(vehicleType) { type -> publishVehicles(fetcher.getLatestBody() as List<Vehicle>?, type, isLoading.value) }
        // Changes of type filter or loading flag republish the last fetched data, so the UI
        // updates without a new request.
        vehicles.addSource(isLoading) { loading -> publishVehicles(fetcher.getLatestBody() as List<Vehicle>?, vehicleType.value, loading) }

        // the loading state follows the showBikes/showScooters switches
        isLoading.addSource(showBikes) { isLoading.value = showBikes.value == true || showScooters.value == true }
        isLoading.addSource(showScooters) { isLoading.value = showBikes.value == true || showScooters.value == true }
    }

    /**
     * Loads the vehicles for the given bounds unless the cached ones still cover them.
     */
    /** Fetches the vehicles of the last loaded area again. */
    fun forceRefreshVehicles() {
        viewModelScope.launch { ForceFetchVehiclesLambda(this@VehiclesViewModel) }
    }

    fun loadVehicles(bounds: Bounds?) {
        // Runs in viewModelScope, so a pending load is cancelled when the view model is cleared.
        viewModelScope.launch {
            loadVehiclesCoroutine(bounds, this@VehiclesViewModel)
        }
    }

    /**
     * Fetch vehicles within the current camera bounds.
     */
    suspend fun fetchVehicles(bounds: TimedBounds, radius: Double) {
        val response = fetcher.fetch<List<Vehicle>>("VEHICLE_AREA") {
            getService(VehiclesApi::class.java).fetch(
                bounds.bounds.south,
                bounds.bounds.west,
                bounds.bounds.north,
                bounds.bounds.east,
                radius
            )
        }

        // A response with no body publishes nothing and keeps the previous list.
        response.dataBody()?.let { publishVehicles(it) }
    }

    fun toggleVehicleType(type: String) {
        // Toggle the value in MutableLiveData.
        // The specific handling for bikes/scooters is done in
        // the publishVehicles() method.
        vehicleType.value = if (vehicleType.value == type) null
        else type
    }

    fun publishVehicles(
        vehicles: List<Vehicle>?,
        vehicleType: String? = this.vehicleType.value,
        isLoading: Boolean? = this.isLoading.value
    ) {
        // Only "BIKE" and "SCOOTER" filter the list; any other value or null passes every vehicle
        // through.
        val filteredVehicles = if (vehicleType == "BIKE" || vehicleType == "SCOOTER") {
            vehicles?.filter { it.type == vehicleType }
        } else vehicles
        filteredVehicles?.let {
            // postValue allows calls from background threads; a null list is never posted.
            this.vehicles.postValue(
                Event(
                    Pair(
                        it,
                        (isLoading == true)
                    )
                )
            )
        }
    }
}
