/*
 * Sets Realm's default configuration at app startup through androidx.startup, replacing any
 * earlier default with schema version 3.
 */
package com.miroza.android.tool

import util.DatabaseMigration
import android.content.Context
import androidx.startup.Initializer
import com.getkeepsafe.relinker.MissingLibraryException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm
import io.realm.RealmConfiguration

class RealmInitializer : Initializer<Any> {
    override fun create(context: Context): Any {
        // Either caught exception is logged and reported to Crashlytics instead of crashing
        // startup; no default configuration is set in that case.
        try {
            Realm.init(context)
            Realm.removeDefaultConfiguration()
            Realm.setDefaultConfiguration(RealmConfiguration.Builder()
                    .schemaVersion(3)
                    .deleteRealmIfMigrationNeeded()
                    .migration(DatabaseMigration(0))
                    .build())
        } catch (ex: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().log("IllegalStateException when creating a Realm configuration")
            FirebaseCrashlytics.getInstance().recordException(ex)
        } catch (ex: MissingLibraryException) {
            FirebaseCrashlytics.getInstance().log("MissingLibraryException at Realm init")
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        // The returned value carries no data; the initializer only runs for its side effects.
        return Unit
    }

    /**
     * No other initializer has to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
