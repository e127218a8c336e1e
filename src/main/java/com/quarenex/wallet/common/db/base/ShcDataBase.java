/*
 * Keeps one app-wide SQLiteOpenHelper, built lazily by getInstance from the application context;
 * its constructor opens the writable database and runs the decoded setup statements before
 * returning. Each instance method logs its arguments, then delegates to getWritableDatabase or
 * getReadableDatabase, so callers reach SQLite through this wrapper. The static copyDataBaseToSD
 * copies the database file to external storage, and existsColumnInTable probes a table's columns
 * through a cursor.
 */
package com.quarenex.wallet.common.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * @Desc DB 생성 및 시작하되, 모든 SQLiteDatabase 인터페이스 인스톨 시킴.
 */
public class ShcDataBase extends SQLiteOpenHelper {

    /**
     * Passed to the helper as the schema version; the helper calls onUpgrade only when this
     * exceeds the version stored in the file, and onUpgrade here only logs, so raising it alone
     * changes no tables.
     */
    private static final int dbVersion = 1;
    /**
     * Database file name, used both by the helper and by copyDataBaseToSD to build its source and
     * target paths.
     */
    private static String dbName = SHPlugin.decodeString("");
    private static ShcDataBase instance;
    private static String logTag = "";

    public static ShcDataBase getInstance() {
        if (instance == null) {
            instance = new ShcDataBase(ShApplication.getContext());
        }

        return instance;
    }

    /**
     * Private so only getInstance constructs it; running createTables here means the file is
     * opened, and onCreate fires for a new file, before getInstance returns.
     */
    private ShcDataBase(Context context) {
        super(context, dbName, null, dbVersion);
        createTables();

        Loggers.d(logTag, SHPlugin.decodeString(""));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Loggers.d(logTag, PushMessage.decodeString(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Loggers.d(logTag, SHPlugin.decodeString(""));
    }


    /**
     * The first statement runs only when the opened database is writable, while the other two run
     * on every construction, which is once per process start.
     */
    private void createTables(){
        SQLiteDatabase db = getWritableDatabase();
        if(!db.isReadOnly()){
            db.execSQL(PushMessage.decodeString(""));
        }
        db.execSQL(SHPlugin.decodeString(""));
        db.execSQL(PushMessage.decodeString(""));
    }


    public void execSQL(String sql) {
        Loggers.d(logTag, PushMessage.decodeString("") + sql);
        getWritableDatabase().execSQL(sql);
    }

    /**
     * Pair with endTransaction in a finally block; endTransaction commits only if
     * setTransactionSuccessful was called after beginTransaction, otherwise the work is rolled
     * back.
     */
    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }

    /**
     * Returns an open Cursor that the caller owns and must close.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Loggers.d(logTag, table + PushMessage.decodeString("") + Arrays.toString(columns) + SHPlugin.decodeString("") + selection + PushMessage.decodeString("") + orderBy);
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        Loggers.d(logTag, table + PushMessage.decodeString("") + values.toString() + SHPlugin.decodeString("") + whereClause);
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        Loggers.d(logTag, table + SHPlugin.decodeString("") + whereClause);
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        Loggers.d(logTag, table + SHPlugin.decodeString("") + table);
        return getWritableDatabase().insert(table, null, values);// TODO - nullColumnHack NEED
    }

    public long replace(String table, String nullColumnHack, ContentValues values) {
        Loggers.d(logTag, table + PushMessage.decodeString("") + table);
        return getWritableDatabase().replace(table, null, values);// TODO - nullColumnHack NEED
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        Loggers.d(logTag, SHPlugin.decodeString("") + sql);
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    public boolean inTransaction() {
        return getWritableDatabase().inTransaction();
    }


    /**
     * @Desc DB데이터 SD-CARD에 COPY
     */
    public static void copyDataBaseToSD() throws IOException {

        // Copies the database file byte for byte from a path under the data directory to a file of
        // the same name under external storage, overwriting any existing copy there.
        PushMessage.decodeString("");

        // Open your local db as the input stream
        InputStream myInput = new FileInputStream(Environment.getDataDirectory().getAbsolutePath() + SHPlugin.decodeString("")
                + dbName);


        // Output path on external storage
        String outFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + PushMessage.decodeString("")
                + dbName;

        // Open the output file as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of file, which ends the loop; each pass writes only the length
        // bytes actually read, at most 1024.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }


    /**
     * Runs a query built from tableName and asks the result for columnToCheck; getColumnIndex
     * gives -1 when the column is absent, so only a found column returns true, and any exception
     * from the query yields false.
     */
    public boolean existsColumnInTable(String tableName, String columnToCheck) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(SHPlugin.decodeString("") + tableName + PushMessage.decodeString(""), null);
            int indexColumn = cursor.getColumnIndex(columnToCheck);
            if (indexColumn != -1) {
                return true; // found
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }
}
