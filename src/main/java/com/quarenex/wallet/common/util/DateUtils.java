package com.quarenex.wallet.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 날짜 변환
 */
public class DateUtils {

    /** 현재 시각 (yyyyMMddHHmmss) */
    public static String formatDateNow() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    /** pattern 으로 value 를 읽는다. 실패하면 null */
    public static Date parseDate(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(value);
        } catch (Exception e) {
            return null;
        }
    }
}
