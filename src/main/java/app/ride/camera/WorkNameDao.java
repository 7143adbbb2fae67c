/*
 * Two untyped slots whose meaning depends on the constructor used. As a DAO over a WorkManager
 * database, it inserts work-name rows inside a transaction and lists the names stored for one work
 * spec id. As a Room transaction callback, it forwards to a two-argument function held in the
 * database slot. Each method casts the slots to the type it expects.
 */
package app.ride.camera;

import dao.InsertionAdapter;
import dao.WorkNameQuery;
import dao.WorkSpecEntity;
import app.database.SupportStatement;
import database.TransactionalDatabase;
import functions.Function2;
import room.RoomTransactionCallback;
import room.TransactionScope;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase_Impl;

import j$.util.Objects;

import java.util.ArrayList;

public final class WorkNameDao implements WorkNameQuery, RoomTransactionCallback {
    public Object insertionAdapter;
    public Object database;

    /**
     * Order matters: first goes into database and second into insertionAdapter.
     */
    public WorkNameDao(Object first, Object second) {
        this.database = first;
        this.insertionAdapter = second;
    }

    @Override
    public Object performTransaction(TransactionScope transactionScope, Object value) {
        // The database slot must hold a Function2; the scope and value are passed straight through
        // and its result is returned.
        return ((Function2) this.database).invoke(transactionScope, value);
    }

    @Override
    public void insert(WorkSpecEntity workSpec) {
        TransactionalDatabase db = (WorkDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if the adapter's insert returns normally, and
        // endTransaction in finally then commits or rolls back to match.
        db.beginTransaction();
        try {
            ((InsertionAdapter) this.insertionAdapter).insert(workSpec);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public ArrayList getNamesForWorkSpecId(String id) {
        // One bind slot for the id; an id that matches no row yields an empty list, never null.
        SupportStatement statement = SupportStatement.acquire(1, "SELECT name FROM workname WHERE work_spec_id=?");
        statement.bindString(1, id);
        TransactionalDatabase db = (WorkDatabase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(statement);
        try {
            // The cursor count presizes the list, and both the cursor and the statement are
            // released in finally even if reading throws.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Both arrays are null-checked before they are stored; the other methods cast the slots to
     * other types, so they cannot be used on an instance built this way.
     */
    public WorkNameDao(byte[] first, byte[] second) {
        Objects.requireNonNull(first);
        this.database = first;
        Objects.requireNonNull(second);
        this.insertionAdapter = second;
    }

    /**
     * Leaves both slots null.
     */
    public WorkNameDao() {
    }
}
