package app.viewmodel

import io.realm.H_2
import io.realm.Y_2
import io.realm.e0_2
import io.realm.internal.p_2
import java.util.Objects

class RealmResultsListener<T : Y_2> (
    val liveData: RealmLiveResults<T>
) : H_2<Any> {


    /**
     * Every notification hands the whole collection to liveData.l, whatever the change set
     * contains.
     */
    override fun a(collection: Any, changeSet: p_2) {

        val t = collection as e0_2<T>

        val changes = changeSet.a.b()
        changes.joinToString()

        val deletions = changeSet.a.a()
        deletions.joinToString()

        val inserts = changeSet.a.c()
        inserts.joinToString()
        Objects.toString(t)

        liveData.l(t)

    }

}
