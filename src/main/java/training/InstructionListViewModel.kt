/*
 * Fetches one instruction under a key built from its id, so id 12 is fetched under INSTRUCTION_12
 * and results of different ids arrive under different keys.
 */
package training

import com.miroza.android.training.model.Instruction
import network.fetch.NetworkViewModel

/**
 * Loads the training instruction of the rider's region in the app's language.
 */
class InstructionListViewModel : NetworkViewModel<Instruction>() {

    fun loadInstruction(instructionId: Int, language: String) {
        fetchIfAllowed("INSTRUCTION_$instructionId") {
            getService(InstructionApi::class.java).fetchInstruction(instructionId, language)
        }
    }
}
