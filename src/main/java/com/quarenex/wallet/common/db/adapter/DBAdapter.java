/*
 * Wraps one database object and one table name so subclasses can insert, replace, update, delete
 * and query that table without repeating the name. The table name is fixed in the constructor, and
 * every row helper passes it on with null selection arguments, so any values must already be
 * inside the where string. execSql and rawQuery take full SQL instead and log it after the table
 * name.
 */
package com.quarenex.wallet.common.db.adapter;

import android.content.ContentValues;
import android.database.Cursor;

import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.db.base.ShcDataBase;
import com.quarenex.wallet.common.util.Loggers;

public class DBAdapter {
    private static String TAG = "";
    /**
     * database
     */
    private ShcDataBase database = null;
    private String tableName = null;

    public DBAdapter(String tableName) {
        this.database = ShcDataBase.getInstance();
        this.tableName = tableName;
    }

    //DB Transaction
    public void beginTransaction() {
        // These three forward to the database object obtained in the constructor, so a begin must
        // be paired with an end on that same object.
        this.database.beginTransaction();
    }
    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }
    public void endTransaction() {
        this.database.endTransaction();
    }

    /**
     * Same as queryOrdered with no ordering, so row order is left to the database.
     */
    public Cursor query(String[] columns, String selection) {
        return this.database.query(this.tableName, columns, selection, null, null, null, null);
    }

    public Cursor queryOrdered(String[] columns, String selection, String orderBy) {
        return this.database.query(this.tableName, columns, selection, null, null, null, orderBy);
    }

    public long deleteWhere(String whereClause) {
        return this.database.delete(this.tableName, whereClause, null);
    }

    public void execSql(String sql) {
        Loggers.d(TAG, this.tableName + PushMessage.decode("") + sql);
        this.database.execSQL(sql);
    }

    /**
     * Checks the table given as the argument, not the stored table name.
     */
    public boolean columnExists(String tableName, String columnName) {
        return this.database.existsColumnInTable(tableName, columnName);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        Loggers.d(TAG, this.tableName + PushMessage.decode("") + sql);
        return this.database.rawQuery(sql, selectionArgs);
    }

    //QueryHelper
    public int updateRows(String whereClause, ContentValues values) {
        return  this.database.update(this.tableName, values, whereClause, null);
    }

    public long insertRow(ContentValues values) {
        return this.database.insert(this.tableName, null, values);
    }

    public long replaceRow(ContentValues values) {
        return this.database.replace(this.tableName, null, values);
    }

    public ShcDataBase getDatabase() {
        return this.database;
    }
}
