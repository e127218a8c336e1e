/*
 * Stores received push messages in a local SQLite table, one row per message. Most text fields are
 * AES-encrypted on the way in by dataToValues and decrypted on the way out by cursorToData. One
 * lazily created singleton, guarded by a lock, serves the whole app. Each insert, delete, update
 * and query opens its own connection and closes it before returning. Queries that belong to the
 * current user bind the encrypted value from PushPreference.getRC_GIN_ID_Encrypt() as a selection
 * argument. Other queries find the key after or before a message, mark a message read, count
 * messages for the badge, and delete rows older than six months or older than a given time.
 */
package com.quarenex.wallet.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.secretly.AES;
import com.quarenex.wallet.common.util.SPref;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PushDBManager extends SQLiteOpenHelper implements PushConstant {
    public static final String TAG = "";

    /**
     * Created on the first call to getInstance, then reused by every later call.
     */
    private static PushDBManager instance;
    private static final Object lock = new Object();
    private static final String dbName = SPref.decodeString("");
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time a database
     * connection is opened.
     */
    private static final int version = 2;
    private AES cipher = new AES();

    public static PushDBManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // The application context is kept, not the caller's context, because the singleton
                // lives longer than any one activity.
                instance = new PushDBManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    private PushDBManager(Context context) {
        super(context, Manifest.decodeString(""), null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = SPref.decodeString("");
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs one decoded statement, then rebuilds the schema through onCreate.
        String sql = Manifest.decodeString("");
        db.execSQL(sql);
        onCreate(db);
    }

    /**
     * Returns the new row id. If insertOrThrow raises SQLException, it logs the error and returns
     * -1.
     */
    private long insertRow(ContentValues details) {
        // Access database connection
        SQLiteDatabase db = this.getWritableDatabase();

        // Insert row
        long ret = -1;
        try {
            ret = db.insertOrThrow(Manifest.decodeString(""), null, details);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Return the new row id, or -1 on failure
        if (db != null) {
            db.close();
        }
        return ret;
    }

    /**
     * Returns the number of rows deleted. Unlike insertRow, it catches no exception.
     */
    private int deleteRows(String whereClause, String[] whereArgs) {
        // Access database connection
        SQLiteDatabase db = this.getWritableDatabase();

        // Delete rows
        int ret = db.delete(Manifest.decodeString(""), whereClause, whereArgs);

        // Return number of affected rows
        if (db != null) {
            db.close();
        }
        return ret;
    }

    /**
     * The given value binds the single placeholder in the decoded where clause. The number of rows
     * changed is discarded.
     */
    private void updateRow(String pid, ContentValues newValues) {
        // Access database connection
        SQLiteDatabase db = this.getWritableDatabase();
        // Update row
        db.update(SPref.decodeString(""), newValues, Manifest.decodeString(""),
                new String[]{pid});

        if (db != null) {
            db.close();
        }
    }

    /**
     * Reads matching rows and turns each one into a PushData through cursorToData. The limit and
     * orderBy strings go to SQLiteDatabase.query unchanged.
     */
    public List<PushData> queryData(
            boolean distinct,
            String[] columns,
            String selectionClause,
            String[] selectionArgs,
            String orderBy,
            String limit) {
        List<PushData> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        // A null argument array returns an empty list and runs no query, so every caller has to
        // pass arguments.
        if (selectionArgs == null) {
            return list;
        }

        Cursor cursor = db.query(
                distinct,
                Manifest.decodeString(""),
                columns,
                selectionClause,
                selectionArgs,
                null,
                null,
                orderBy,
                limit);

        // Iterate through cursor to populate the message list
        if (cursor.moveToFirst()) {
            // Walks the cursor from the first row until it passes the last, adding one object per
            // row.
            while (!cursor.isAfterLast()) {
                PushData data = cursorToData(cursor);
                list.add(data);

                // Move to next cursor row
                cursor.moveToNext();
            }
        }

        // Close cursor
        cursor.close();

        if (db != null) {
            db.close();
        }
        return list;
    }

    /**
     * Reads columns by fixed position from 1 to 13, so index 0 is never read. The column order of
     * the table must match these indices. Columns 4, 12 and 13 are read as stored; all others are
     * decrypted. If any step throws, the fields set so far are kept and the partly filled object
     * is still returned.
     */
    private PushData cursorToData(Cursor cursor) {
        PushData data = new PushData();
        try {
            data.setJson(cipher.AES_Decrypt(cursor.getString(1)));
            data.setPid(cipher.AES_Decrypt(cursor.getString(2)));
            data.setTit(cipher.AES_Decrypt(cursor.getString(3)));
            data.setTt_key(cursor.getString(4));
            data.setLnk_tcd(cipher.AES_Decrypt(cursor.getString(5)));
            data.setLnk_vl(cipher.AES_Decrypt(cursor.getString(6)));
            data.setExp(cipher.AES_Decrypt(cursor.getString(7)));
            data.setImg(cipher.AES_Decrypt(cursor.getString(8)));
            data.setBx_f(cipher.AES_Decrypt(cursor.getString(9)));
            data.setPup_f(cipher.AES_Decrypt(cursor.getString(10)));
            data.setTp(cipher.AES_Decrypt(cursor.getString(11)));
            data.setRd_dt(cursor.getLong(12));
            data.setRg_dt(cursor.getLong(13));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Encrypts every string field except tt_key and stores both timestamps as numbers. If
     * encryption throws, only the values put before the failure are returned.
     */
    private ContentValues dataToValues(PushData data) {
        ContentValues ret = new ContentValues();
        try {
            ret.put(Manifest.decodeString(""), cipher.AES_Encrypt(data.getJson()));
            ret.put(SPref.decodeString(""), cipher.AES_Encrypt(data.getTit()));
            ret.put(Manifest.decodeString(""), cipher.AES_Encrypt(data.getPid()));
            ret.put(SPref.decodeString(""), data.getTt_key());
            ret.put(Manifest.decodeString(""), cipher.AES_Encrypt(data.getLnk_tcd()));
            ret.put(SPref.decodeString(""), cipher.AES_Encrypt(data.getLnk_vl()));
            ret.put(Manifest.decodeString(""), cipher.AES_Encrypt(data.getExp()));
            ret.put(SPref.decodeString(""), cipher.AES_Encrypt(data.getImg()));
            ret.put(Manifest.decodeString(""), cipher.AES_Encrypt(data.getBx_f()));
            ret.put(SPref.decodeString(""), cipher.AES_Encrypt(data.getPup_f()));
            ret.put(Manifest.decodeString(""), cipher.AES_Encrypt(data.getTp()));
            ret.put(SPref.decodeString(""), data.getRd_dt());
            ret.put(Manifest.decodeString(""), data.getRg_dt());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public long insertData(PushData data) {
        return insertRow(dataToValues(data));
    }

    public void refreshList() {
        // Sets the cutoff to the same moment six months earlier. Calendar rolls the year back when
        // needed: a month index of 2 minus 6 becomes 8 in the previous year.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.MONTH, -6);
        deleteRows(SPref.decodeString(""), new String[]{String.valueOf(now.getTimeInMillis())});
    }

    /**
     * Binds the given time and the encrypted user id as the two delete arguments.
     */
    public void deleteDataLimit60(long limitTime) {
        deleteRows(SPref.decodeString(""), new String[]{
                String.valueOf(limitTime),
                PushPreference.getRC_GIN_ID_Encrypt()});
    }

    /**
     * Binds the encrypted key from encryptedKey() and the encrypted user id, then applies a
     * decoded ordering and limit.
     */
    public List<PushData> getPushDataList() {
        List<PushData> pushDataList = queryData(
                false,
                null,
                SPref.decodeString(""),
                new String[]{
                        encryptedKey(),
                        PushPreference.getRC_GIN_ID_Encrypt()},
                Manifest.decodeString(""),
                SPref.decodeString(""));
        return pushDataList;
    }

    public PushData getPushData(String tt_key) {
        List<PushData> list = queryData(
                false,
                null,
                SPref.decodeString(""),
                new String[]{
                        tt_key,
                        PushPreference.getRC_GIN_ID_Encrypt()},
                null,
                null);
        // Returns the first match, or null when no row matches.
        if (list.size() > 0)
            return list.get(0);
        return null;
    }

    /**
     * Returns the tt_key of the first row found by the decoded where clause, order and limit, or
     * an empty string when no row matches.
     */
    public String getNextKey(String tt_key) {
        List<PushData> list = queryData(
                false,
                null,
                Manifest.decodeString(""),
                new String[]{tt_key},
                SPref.decodeString(""),
                Manifest.decodeString(""));
        if (list.size() > 0)
            return list.get(0).getTt_key();
        return "";
    }

    /**
     * Uses the same lookup as getNextKey with a different decoded clause, order and limit. It also
     * returns an empty string when no row matches.
     */
    public String getPrevKey(String tt_key) {
        List<PushData> list = queryData(
                false,
                null,
                SPref.decodeString(""),
                new String[]{tt_key},
                Manifest.decodeString(""),
                SPref.decodeString(""));
        if (list.size() > 0)
            return list.get(0).getTt_key();
        return "";
    }

    /**
     * Stores the current time in milliseconds in one decoded column of the row selected by the
     * given key.
     */
    public void setRead(String tt_key) {
        ContentValues values = new ContentValues();
        values.put(Manifest.decodeString(""), System.currentTimeMillis());
        updateRow(tt_key, values);
    }

    /**
     * Loads every matching row and returns how many there are; no SQL count is used.
     */
    public int getBadgeCount() {
        List<PushData> pushDataList = queryData(
                false,
                null,
                Manifest.decodeString(""),
                new String[]{SPref.decodeString(""), PushPreference.getRC_GIN_ID_Encrypt()},
                null, null);
        return pushDataList.size();
    }

    /**
     * Returns the encrypted form of a decoded constant, or an empty string if encryption throws.
     */
    private String encryptedKey() {
        try {
            return cipher.AES_Encrypt(SPref.decodeString(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
