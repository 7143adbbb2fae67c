// Stand-in for Realm Java's Kotlin extensions (realm-android-kotlin-extensions,
// io.realm.kotlin): the reified form of Realm.where.
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery

inline fun <reified T : RealmModel> Realm.where(): RealmQuery<T> = this.where(T::class.java)
