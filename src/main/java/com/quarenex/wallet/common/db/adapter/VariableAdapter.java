/*
 * Keeps typed key/value entries in one table, each addressed by a type and a key, with an optional
 * expiry held in seconds. setValue writes a row through replaceRow. getValue reads the first match
 * and hides it once its expiry has passed, and delValue removes it with a built SQL statement. The
 * nested Value class holds the value as a string plus a type code and converts numbers and
 * booleans to and from that string.
 */
package com.quarenex.wallet.common.db.adapter;

import android.content.ContentValues;
import android.database.Cursor;

import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.permission.AuthDeviceHelper;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.util.TextValidate;

import java.util.Date;

public class VariableAdapter extends DBAdapter {

    private static VariableAdapter instance;
    public static final String TABLE_NAME = AppData.decodeString("");

    /**
     * Creates and caches one instance on demand; the constructor is also public, and each new
     * object reruns the setup statement.
     */
    public static VariableAdapter getInstance() {
        if(instance == null) {
            instance = new VariableAdapter();
        }
        return  instance;
    }

    public VariableAdapter() {
        super(AppData.decodeString(""));

        execSql(TextValidate.decodeString(""));
    }

    public void setValue(String type, String key, Value value, Date expirationDate) {
        ContentValues insertValues = new ContentValues();

        insertValues.put(AppData.decodeString(""), type);
        insertValues.put(TextValidate.decodeString(""), key);
        insertValues.put(AppData.decodeString(""), value.getType());
        insertValues.put(TextValidate.decodeString(""), value.getValue());

        if(expirationDate != null) {
            // Milliseconds become whole seconds by integer division, e.g. 90,500 ms stores 90.
            insertValues.put(AppData.decodeString(""), expirationDate.getTime()/1000);
        } else {
            insertValues.put(TextValidate.decodeString(""), 0);
        }
        replaceRow(insertValues);
    }

    public Value getValue(String type, String key) {
        String[] columns = new String[] {
                TextValidate.decodeString(""),
                AppData.decodeString(""),
                TextValidate.decodeString("")
        };
        String selection = String.format(AppData.decodeString(""), type, key);
        Value value = null;

        // Fields are read by position, so the column array above must stay in type, value, expiry
        // order.
        Cursor cursor = queryOrdered(columns, selection, "");
        if(cursor.moveToNext()) {
            value = new Value(cursor.getInt(0), cursor.getString(1));
            long expirationDateValue = cursor.getLong(2);
            // 만료 시각(초)이 지났으면 값 없음
            if(expirationDateValue > 0) {
                Date nowDate = new Date();
                // Stored seconds are scaled back to milliseconds: an expiry of 90 against a clock
                // reading of 90,001 ms hides the value, and the row itself stays in the table.
                if(nowDate.getTime() > expirationDateValue * 1000) {
                    value = null;
                }
            }
        }
        cursor.close();
        return value;
    }

    public void delValue(String type, String key){
        // The full statement is a decoded prefix plus a formatted where clause, run through
        // execSql so it is logged; no count of removed rows comes back.
        String deleteQuery = AppData.decodeString("") +
                String.format(TextValidate.decodeString(""), type, key);

        execSql(deleteQuery);
    }

    public static class Value {
        public static final int TYPE_STRING = 0;
        public static final int TYPE_NUMBER = 1;
        public static final int TYPE_BOOL = 2;
        private int type;
        private String value;

        public Value() {
        }
        public Value(int type, String value) {
            this.type = type;
            this.value = value;
        }
        public void setString(String value) {
            this.type = TYPE_STRING;
            this.value = value;
        }
        public String getString() {
            return this.value;
        }
        public void setNumber(double value) {
            this.type = TYPE_NUMBER;
            // The double's string form is stored, so 3 becomes "3.0".
            this.value = "" + value;
        }
        public double getNumber() {
            // A null value reads as 0.0, and a string that is not a number makes parseDouble throw
            // NumberFormatException.
            return (this.value != null) ? Double.parseDouble(this.value) : 0.0f;
        }
        public void setBoolean(boolean value) {
            this.type = TYPE_BOOL;
            this.value = (value) ? AuthDeviceHelper.decodeString("") : PushMessage.decode("");
        }
        public boolean getBoolean() {
            // True for any non-zero result of parsing the stored string, so it shares getNumber's
            // handling of null and parse failures.
            return (getNumber() != 0.0f) ? true : false;
        }
        public int getType() {
            return this.type;
        }
        public String getValue() {
            return this.value;
        }
    }
}
