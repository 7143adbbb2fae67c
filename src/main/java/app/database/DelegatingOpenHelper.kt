/*
 * Implements both SupportSQLiteOpenHelper and OpenHelperDelegate: delegate reports null, and every
 * other shown member throws NullPointerException.
 */
package app.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class DelegatingOpenHelper : SupportSQLiteOpenHelper, OpenHelperDelegate
{
    override val delegate: SupportSQLiteOpenHelper?
        get()
        {
            return null
        }

    override val writableDatabase: SupportSQLiteDatabase
        get()
        {
            throw NullPointerException()
        }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean)
    {
        throw NullPointerException()
    }

    @Synchronized override fun close()
    {
        throw NullPointerException()
    }

    // This block throws, so construction never returns an instance and the other members cannot be
    // reached through one.
    init
    {
        throw NullPointerException()
    }
}
