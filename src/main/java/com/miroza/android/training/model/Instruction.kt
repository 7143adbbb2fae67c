/*
 * Realm-stored instruction, filled by Jackson with unknown JSON fields skipped, that holds an
 * ordered list of items under one primary-key id.
 */
package com.miroza.android.training.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@JsonIgnoreProperties(ignoreUnknown = true)
open class Instruction : RealmObject() {

    @PrimaryKey
    var id = 0

    var name = ""

    var version = -1

    var language = "en"

    /**
     * Nullable, so an unknown state stays apart from an explicit false.
     */
    var completed: Boolean? = null

    var items = RealmList<InstructionItem>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Instruction

        // Equality uses only id, so copies with the same id but different fields compare equal;
        // hashCode returns id to match.
        return id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "Instruction(id=$id, name='$name', version=$version, language=$language, completed=$completed, items=$items)"
    }
}
