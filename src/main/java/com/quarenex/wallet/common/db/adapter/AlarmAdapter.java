/*
 * Stores and reads alarm rows through one lazily created adapter bound to a single table, whose
 * constructor runs setup SQL and adds a column only when it is missing. Writes go through the
 * four-argument insertAlarm, which stamps the creation time itself. Updates and deletes build
 * where clauses by formatting caller values into decoded templates. Reads map each cursor row into
 * AlarmData by column name, either as a list through readAlarms or as the first match only through
 * selectAlarmWhere.
 */
package com.quarenex.wallet.common.db.adapter;

import android.content.ContentValues;
import android.database.Cursor;

import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.util.DateUtils;
import com.quarenex.wallet.common.util.TextValidate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AlarmAdapter extends DBAdapter {

    private static AlarmAdapter instance;


    /**
     * Builds the adapter on the first call and returns that same object afterwards, so the setup
     * SQL in the private constructor runs once.
     */
    public static AlarmAdapter instance() {
        if(instance == null) {
            instance = new AlarmAdapter();
        }
        return  instance;
    }

    /**
     * Serializes the map to a JSON object string and stores it as the row's JSON data. The fourth
     * argument is passed as the instance method's last parameter, and that method still fills the
     * creation column with the current time.
     */
    public static void insertAlarm(String type,
                                   String messageKey,
                                   String cdate,
                                   Map<String, String> jsonData) {

        JSONObject jsonObject = new JSONObject(jsonData);

        String jsonDataString = jsonObject.toString();

        AlarmAdapter.instance().insertAlarm(type, messageKey, jsonDataString, cdate);
    }

    private AlarmAdapter() {
        super(PushMessage.decode(""));// 알림정보 테이블 이름

        // Runs unconditionally on construction; the column check after it is made against a table
        // name passed explicitly, not the base's stored name.
        execSql(TextValidate.decodeString(""));
        // 컬럼이 없으면 추가
        if(!columnExists(PushMessage.decode(""), TextValidate.decodeString(""))) {
            execSql(PushMessage.decode(""));
        }
    }

    public void insertAlarm(AlarmData p) {
        // Only the model's type, key and JSON data are used; an empty string is passed as the end
        // date, so the model's own end date is not stored.
        insertAlarm(p.getType(), p.getMessageKey(), p.getJsonData(), "");
    }

    public void deleteAlarm(int _id) {
        // The where clause is a decoded prefix with the id appended as text, e.g. id 7 appends
        // "7"; the delete count is discarded.
        deleteWhere(PushMessage.decode("") + _id);
    }

    public void updateAlarmJsonData(String type, String messageKey, String jsonData) {
        ContentValues updateValues = new ContentValues();

        // Only the JSON data column changes, and every row whose type and message key match the
        // formatted where clause is updated.
        updateValues.put(TextValidate.decodeString(""), jsonData);

        String selectQuery = String.format(PushMessage.decode(""), type, messageKey);

        updateRows(selectQuery, updateValues);
    }

    private boolean deleteMessage(String skey, String svalue){

        // Column name and value are formatted directly into a decoded template; true means at
        // least one row was removed, false means no row matched.
        String where = String.format(TextValidate.decodeString("")
                ,skey,svalue);

        return (deleteWhere(where) > 0);
    }

    public boolean deleteNowdeal(String promoCode) {
        return deleteMessage(TextValidate.decodeString("") , promoCode);
    }

    public AlarmData selectNowDeal(String messageKey) {
        // Fixed decoded type plus the caller's key; null when no row matches.
        final String type = PushMessage.decode("");

        return selectAlarmWhere(type, messageKey);
    }

    public AlarmData selectInquiry(String cardNumber) {
        return selectAlarmWhere(TextValidate.decodeString(""), cardNumber);
    }

    public void insertAlarm(String type,
                            String messageKey,
                            String jsonData,
                            String nowDealEndDate) {
        // The creation column always comes from DateUtils.formatDateNow at insert time, so callers
        // cannot supply it; insertRow's result is not returned.
        ContentValues values = new ContentValues();

        values.put(TextValidate.decodeString(""), type);
        values.put(PushMessage.decode(""), messageKey);
        values.put(TextValidate.decodeString(""), jsonData);
        values.put(PushMessage.decode(""), DateUtils.formatDateNow());
        values.put(TextValidate.decodeString(""), nowDealEndDate);

        insertRow(values);
    }

    public int selectLastID() {
        int _id = 0;

        String[] columns = new String[] {
                TextValidate.decodeString("")
                , PushMessage.decode("")
                ,TextValidate.decodeString("")
                ,PushMessage.decode("")
                , TextValidate.decodeString("")
        };

        // A null selection reads every row in the decoded order, and only the first row is
        // examined; an empty table leaves _id at 0.
        Cursor cursor = queryOrdered(columns, null
                , PushMessage.decode("")
        );
        if (cursor.moveToNext()) {
            _id = cursor.getInt(cursor.getColumnIndex(TextValidate.decodeString("")));
        }
        cursor.close();
        return _id;
    }

    /**
     * Reads every remaining row and closes the cursor itself, so callers must not use it
     * afterwards. Columns are looked up by name, so the order of the requested column array does
     * not matter here.
     */
    private List<AlarmData> readAlarms(Cursor cursor) {
        List<AlarmData> alarmDataList = new ArrayList<AlarmData>();

        while (cursor.moveToNext()) {
            final AlarmData ad = new AlarmData();

            ad.set_id(cursor.getInt(cursor.getColumnIndex(
                    PushMessage.decode(""))));
            ad.setType(cursor.getString(
                    cursor.getColumnIndex(TextValidate.decodeString(""))));
            ad.setMessageKey(cursor.getString(cursor.getColumnIndex(
                    PushMessage.decode(""))));
            ad.setJsonData(cursor.getString(cursor.getColumnIndex(
                    TextValidate.decodeString(""))));
            ad.setCdate(cursor.getString(cursor.getColumnIndex(
                    PushMessage.decode(""))));
            ad.setNowDealEndDate(cursor.getString(cursor.getColumnIndex(
                    TextValidate.decodeString(""))));

            alarmDataList.add(ad);
        }

        cursor.close();

        return alarmDataList;
    }

    public List<AlarmData> selectAllAlarm() {

        String[] columns = new String[] { PushMessage.decode("")
                , TextValidate.decodeString("")
                ,PushMessage.decode("")
                ,TextValidate.decodeString("")
                , PushMessage.decode("")
                , TextValidate.decodeString("")
        };

        return readAlarms(queryOrdered(columns, null
                ,PushMessage.decode("")));
    }

    private List<AlarmData> selectAlarmsWhere(String type) {
        String[] columns = new String[] { TextValidate.decodeString("")
                , PushMessage.decode("")
                ,TextValidate.decodeString("")
                ,PushMessage.decode("")
                ,TextValidate.decodeString("")
                , PushMessage.decode("")
        };

        // The type is formatted into the where template, so every row of that type comes back, or
        // an empty list.
        String where = String.format(TextValidate.decodeString("")
                , type);

        return readAlarms(queryOrdered(columns, where, PushMessage.decode("")));
    }

    /**
     * Same mapping as readAlarms, but only the first row under the ordering is read, and null is
     * returned when nothing matches.
     */
    private AlarmData selectAlarmWhere(String type, String messageKey) {
        final String selectQuery = String.format(TextValidate.decodeString(""),
                type, messageKey);

        String[] columns = new String[] { TextValidate.decodeString("")
                , PushMessage.decode("")
                ,TextValidate.decodeString("")
                ,PushMessage.decode("")
                ,TextValidate.decodeString("")
                , PushMessage.decode("")
        };

        Cursor cursor = queryOrdered(columns , selectQuery ,PushMessage.decode("") );

        AlarmData alarmData = null;

        if(cursor.moveToNext()) {
            alarmData = new AlarmData();

            alarmData.set_id(cursor.getInt(cursor.getColumnIndex(
                    TextValidate.decodeString(""))));
            alarmData.setType(cursor.getString(cursor.getColumnIndex(
                    PushMessage.decode(""))));
            alarmData.setMessageKey(cursor.getString(cursor.getColumnIndex(
                    TextValidate.decodeString(""))));
            alarmData.setJsonData(cursor.getString(cursor.getColumnIndex(
                    PushMessage.decode(""))));
            alarmData.setCdate(cursor.getString(cursor.getColumnIndex(
                    TextValidate.decodeString(""))));
            alarmData.setNowDealEndDate(cursor.getString(cursor.getColumnIndex(
                    PushMessage.decode(""))));
        }
        cursor.close();

        return alarmData;
    }

    public List<AlarmData> selectAllNowDeal() {
        // All rows of one fixed decoded type, as a list that is empty when none exist.
        return selectAlarmsWhere(PushMessage.decode(""));
    }
}
