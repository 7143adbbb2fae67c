package training

import com.miroza.android.network.model.APIBody
import com.miroza.android.training.model.Instruction
import network.fetch.NetworkViewModel
import retrofit2.Response

/**
 * The instructions that apply at the rider's position, for the training menu.
 */
class InstructionsForLocationViewModel : NetworkViewModel<List<Instruction>>() {

    fun launchTask(key: String, task: suspend () -> Response<APIBody<List<Instruction>>>) = fetchIfAllowed(key, task)

    fun launchWithKey(key: String, task: suspend () -> Response<APIBody<List<Instruction>>>) = fetchIfAllowed(key, task)
}
