package app.database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An SQLite Statement that can be re-used (only) with a single binding (ie. arguments). In other
 * words, only of the same valence that the query defined. It may be called multiple times in the
 * same thread to acquire different statements, but not concurrently.
 *
 *
 * This class is thread-safe.
 */
abstract class SharedSQLiteStatement
/**
 * Creates a SharedSQLiteStatement that may be reused.
 *
 * @param database The database to create the statement in.
 */
    (private val database: RoomDatabase)
{
    private val statement: Lazy<SupportSQLiteStatement>

    /**
     * The SQL statement to be created.
     *
     * @return The SQL statement.
     */
    protected abstract fun createQuery(): String
    /**
     * Gets a statement that is safe to write.
     *
     *
     * Before you can use the statement, you must bind any arguments needed using the
     * .bindX() methods.
     *
     *
     * After you are finished with the statement, you must call [.release]
     * to release the statement and to allow it to be re-used.
     *
     * @return A SupportSQLiteStatement that is ready to be bound with arguments, then executed.
     */
    fun acquire(): SupportSQLiteStatement
    {
        database.assertNotMainThread()
        // Only one caller at a time gets the cached statement. While it is held, others get a
        // freshly compiled statement that is never cached.
        return if (inUse.compareAndSet(false, true))
        {
            statement.value
        }
        else
        {
            createNewStatement()
        }
    }

    /**
     * Creates a statement that is safe to write.
     *
     * @return A SupportSQLiteStatement that is not bound with arguments yet.
     */
    private fun createNewStatement(): SupportSQLiteStatement
    {
        // The SQL text is built before the thread and transaction checks, so a subclass's
        // createQuery runs even when a check then throws.
        val query = createQuery()
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(query)
    }

    /**
     * Must be called when the statement will not be used anymore, so that the cached
     * statement can be re-used.
     *
     * @param statement The statement that was returned from [acquire]
     */
    fun release(statement: SupportSQLiteStatement)
    {
        // Identity check: only the cached instance frees the slot. Releasing a fresh statement
        // from createNewStatement leaves the flag unchanged.
        if (statement === this.statement.value)
        {
            inUse.set(false)
        }
    }

    // The lambda runs only after construction, so it may rely on inUse even though inUse is
    // declared below.
    init
    {
        // Lazy, so the statement is compiled on the first acquire, off the main thread, not during
        // construction.
        statement = lazy { createNewStatement() }
    }

    private val inUse = AtomicBoolean(false)
}
