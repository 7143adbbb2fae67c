package app.region

import com.miroza.android.training.model.Instruction
import io.realm.Realm

// Runs one of several small callbacks, selected by [kind], against [target]. Only kind 3 is built;
// the other kinds are aside in ForwardingFunction1LibraryParts.
class ForwardingFunction1(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * Every cast is unchecked against kind; a target or argument of the wrong type for the chosen
     * kind throws ClassCastException at call time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(other: Any?): Any? {
        when (kind) {
            else -> {
                val realm = other as Realm
                val instruction = target as Instruction
                instruction.completed = true
                // The flag is set before the instance is handed to the realm, so whatever it
                // stores carries completed = true.
                realm.insertOrUpdate(instruction)
                return Unit
            }
        }
    }
}
