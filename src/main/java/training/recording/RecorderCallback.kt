package training.recording

import com.miroza.android.training.TrainingMenuFragment
import com.miroza.android.training.model.InstructionLocation
import com.google.android.gms.maps.model.LatLng
import training.FetchInstructionsForLocationLambda
import training.InstructionsForLocationViewModel
import location.LocationListener

/**
 * Shared callback for several listeners; [target] holds the object the active role works on. The
 * roles of libraries are aside in RecorderCallbackLibraryParts; the training menu's location
 * listener is built.
 */
class RecorderCallback : LocationListener {

    /**
     * Held as Any because each role casts it to its own type; a mismatched type fails with
     * ClassCastException.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    override fun onLocationFound(location: LatLng) {
        val viewModel = (target as TrainingMenuFragment).viewModelLazy.value as InstructionsForLocationViewModel
        val instructionLocation = InstructionLocation(location.latitude, location.longitude)
        viewModel.launchWithKey(
            "INSTRUCTION_LOCATION",
            FetchInstructionsForLocationLambda(viewModel, instructionLocation, null)
        )
    }

    override fun onLocationUnavailable() {
        (target as TrainingMenuFragment).showLocationUnavailable()
    }
}
