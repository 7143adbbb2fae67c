/*
 * View model for the instructions that apply at a location. launchTask and launchWithKey both pass
 * a keyed request straight to fetchIfAllowed. getResult maps each fetched event through
 * InstructionStateHandler with a default Realm instance that is opened for that event and closed
 * by use once the handler returns; the mapped LiveData is cast to the result type without a check.
 */
package training

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.adapters.InstructionStateHandler
import app.viewmodel.Event
import com.miroza.android.network.model.APIBody
import com.miroza.android.training.model.Instruction
import io.realm.Realm
import network.fetch.NetworkViewModel
import retrofit2.Response

/**
 * The instructions that apply at the rider's position, for the training menu.
 */
class InstructionsForLocationViewModel : NetworkViewModel<List<Instruction>>() {

    fun launchTask(key: String, task: suspend () -> Response<APIBody<List<Instruction>>>) = fetchIfAllowed(key, task)

    fun launchWithKey(key: String, task: suspend () -> Response<APIBody<List<Instruction>>>) = fetchIfAllowed(key, task)

    /**
     * The fetched instructions, each with the completion this device stored for it
     * (InstructionStateHandler).
     */
    @Suppress("UNCHECKED_CAST")
    override fun getResult(): LiveData<Event<Pair<String, List<Instruction>>>> =
        fetcher.resultLiveData.map { event ->
            Realm.getDefaultInstance().use { realm -> InstructionStateHandler(2, 0)(event, realm) }
        } as LiveData<Event<Pair<String, List<Instruction>>>>
}
