/*
 * Merges stored completion flags into a list of instructions carried by an event. Each incoming
 * instruction is looked up in Realm by both id and language, and its completed flag is overwritten
 * from the first stored match. The same instruction objects are then wrapped again in a new event
 * whose pair is keyed "INSTRUCTION_LOCATION".
 */
package app.adapters

import app.viewmodel.Event
import com.miroza.android.training.model.Instruction
import io.realm.Realm

// kind 0 recomposes the content, kind 1 updates a field state (both aside in
// InstructionStateHandlerLibraryParts), any other kind restores completion flags from Realm
class InstructionStateHandler : Function2<Any?, Any?, Any?> {
    @JvmField val kind: Int

    /**
     * The Byte parameter is never read; only kind is kept.
     */
    constructor(kind: Int, unused: Byte) {
        this.kind = kind
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            else -> {
                val event = first as Event<Pair<String, List<Instruction>>>?
                val realm = second as Realm
                val instructions = event?.content?.second
                // Instructions with no stored row keep the completed value they arrived with,
                // while a stored row whose completed is null sets the flag to false.
                val list = instructions?.map { instruction ->
                    val query = realm.where(Instruction::class.java)
                    query.equalTo("id", instruction.id)
                    query.and()
                    query.equalTo("language", instruction.language)
                    val storedInstruction = query.findFirst()
                    if (storedInstruction != null) {
                        instruction.completed = storedInstruction.completed ?: false
                    }
                    instruction
                }
                // A null event, or an event with null content, yields null rather than an empty
                // event.
                return if (list != null) Event(Pair("INSTRUCTION_LOCATION", list)) else null
            }
        }
    }
}
