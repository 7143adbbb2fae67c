/*
 * Fetches the instructions through the inherited fetchIfAllowed. The first locale's language code
 * serves as both the query parameter and part of the fetch key.
 */
package com.miroza.android.instruction

import android.content.Context
import com.miroza.android.training.model.Instruction
import network.fetch.NetworkViewModel

/**
 * The riding instructions of the rider's language, loaded when the map starts so the training
 * screens have them.
 */
class InstructionViewModel : NetworkViewModel<List<Instruction>>() {

    fun loadInstructions(context: Context) {
        val language = context.resources.configuration.locales[0].language
        // For example, "de" gives the key "INSTRUCTIONS_de", so each language is fetched under a
        // key of its own.
        fetchIfAllowed("INSTRUCTIONS_$language") {
            getService(InstructionsApi::class.java).fetchInstructions(language)
        }
    }
}
