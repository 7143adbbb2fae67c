/*
 * Provides a property delegate that builds a settings store once per delegate instance and hands
 * the same store to every later read, using double-checked locking on [lock] with the volatile
 * [store]. On the first read it takes the application context, produces the migrations from it,
 * and resolves the store file by [name] through StoreInitializer case 0. It then stacks file
 * storage, one migration initializer and a corruption handler into a FileBackedStore that runs on
 * [scope].
 */
package app.datastore

import android.content.Context
import app.concurrent.TaskScope
import app.data.core.FileBackedStore
import app.data.core.MigrationInitializer
import app.data.core.StoreMigration
import app.data.corruption.ReplaceCorruptionHandler
import app.data.corruption.RethrowCorruptionHandler
import app.data.delegates.ValueSource
import app.data.io.FileSystemProvider
import app.data.settings.Settings
import app.data.settings.SettingsPathProducer
import app.data.settings.SettingsStore
import app.data.storage.FileStorage
import kotlin.reflect.KProperty

/**
 * Lazily creates the settings store for [name] on first access and reuses it afterwards.
 */
class DataStoreDelegate(
    val name: String,
    val serializer: ReplaceCorruptionHandler<Settings>?,
    val produceMigrations: (Context) -> List<StoreMigration<Settings>>,
    val scope: TaskScope
) : ValueSource<Context, SettingsStore> {
    val lock = Any()

    /**
     * Volatile so the unlocked check in getValue sees a store that another thread finished
     * building under the lock.
     */
    @Volatile
    var store: SettingsStore? = null

    override fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): SettingsStore {
        if (store != null) {
            return store!!
        }

        return synchronized(lock) {
            // Checked again under the lock: a thread that waited while another built the store
            // returns that store instead of building a second one.
            if (store == null) {
                val applicationContext = thisRef.applicationContext
                val pt = produceMigrations(applicationContext)
                val observer = SettingsPathProducer(StoreInitializer(0, applicationContext, this))

                val summer: FileStorage<Settings> = FileStorage(
                    FileSystemProvider.DEFAULT,
                    observer
                )

                // With no replace handler given, RethrowCorruptionHandler is passed in its place.
                // The whole migration list goes into one MigrationInitializer.
                val fm: FileBackedStore<Settings> = FileBackedStore(
                    summer,
                    listOf(MigrationInitializer(pt, null)),
                    serializer ?: RethrowCorruptionHandler<Settings>(),
                    scope,
                )
                store = SettingsStore(SettingsStore(fm))
            }
            store!!
        }
    }
}
