/*
 * Holds one alert message row in public fields with matching accessors, and expired decides from
 * the creation date string whether the row is more than seven days old. Static string helpers sit
 * alongside: decodeString transforms each character with a position-dependent XOR, while decode
 * and decryptText return their input unchanged.
 */
package com.quarenex.wallet.common.db.model;

import com.quarenex.wallet.common.util.DateUtils;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

import java.util.Date;

/**
 * @Desc 알림 메세지 DB Model Class
 */
public class AlarmData {

    public int id;							//	아이디
    public String type;						//	타입
    public String messageKey;				//	메세지키
    public String jsonData;					//	데이터
    public String cdate;					//	생성날짜
    public String nowDealEndDate;			//	이용종료일자

    public int get_id() {									// 	아이디
        return id;
    }

    public void set_id(int _id) {
        this.id = _id;
    }

    public String getType() {								//	타입
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessageKey() {							//	메세지키
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getJsonData() {							//	데이터
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getCdate() {								//	날짜
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getNowDealEndDate() {						//	이용종료일자
        return nowDealEndDate;
    }

    public void setNowDealEndDate(String nowDealEndDate) {
        this.nowDealEndDate = nowDealEndDate;
    }

    /**
     * A null or unparseable cdate counts as not expired. Otherwise 604800000 ms is 7 × 24 × 3600 ×
     * 1000; with cdate parsed as 10:00 on one day, now at 10:00 exactly seven days later returns
     * false and one millisecond later returns true, since the comparison is strict.
     */
    public boolean expired() {

        Date d = null;
        if (this.cdate != null) {
            d = DateUtils.parseDate(SHPlugin.decodeString(""), this.cdate);
            if (d != null) {
                Date now = new Date();
                if (now.getTime() > d.getTime() + 604800000L) {	// 7일
                    return true;
                }
            }
        }
        return false;
    }

    // 문자열 디코딩: 끝에서부터 0x28, 0x43 을 번갈아 XOR
    public static String decodeString(String s) {
        int length = s.length();
        char[] chars = new char[length];
        boolean useFirstKey = true;
        // Keys alternate by distance from the end, so the last character always takes the first
        // key, and equal leading characters decode differently when the string lengths differ in
        // parity.
        for (int i = length - 1; i >= 0; i--) {
            chars[i] = (char) (s.charAt(i) ^ (useFirstKey ? 0x28 : 0x43));
            useFirstKey = !useFirstKey;
        }
        return new String(chars);
    }

    public static String decode(String s) { return s; }

    public static String decryptText(String s) { return s; }
}
