/*
 * Static helpers for the request layer. They replace newlines in text, read the last ten
 * characters of the line-1 phone number, and build a hex digest of the telephony ID joined with an
 * Android settings value. They also hold a process-wide advertising ID, which ALLTData.putAppAdId
 * reads through getAppAdId.
 */
package com.quarenex.wallet.common.network.data;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.util.AppData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ALLTUtil {
    private static final long serialVersionUID = 3965865588451275932L;
    /**
     * Starts as an empty string and is shared by every caller until setAppAdId replaces it.
     */
    private static String appAdId = "";

    public ALLTUtil() {
    }

    public static String replaceNewLine(String str) {
        // A null input gives an empty string, not null. replaceAll reads its first argument as a
        // regular expression.
        return str != null ? str.replaceAll(WebBridge.decode(""), AppData.decodeString("")) : "";
    }

    public static String getPhoneNumber() {
        TelephonyManager tm = (TelephonyManager)ShApplication.getContext().getSystemService(AppData.decodeString(""));
        String phNumber = tm.getLine1Number();
        // Keeps only the last ten characters, so a 13-character value keeps characters 4 to 13.
        // Null or shorter values pass through unchanged.
        if(phNumber != null && phNumber.length() > 10) {
            phNumber = phNumber.substring(phNumber.length() - 10, phNumber.length());
        }

        return phNumber;
    }

    public static String getDeviceUniqueID(Context context) {
        StringBuilder uniqueId = new StringBuilder();
        uniqueId.append(WebBridge.decode(""));
        String deviceId = "";
        String AnId = null;
        TelephonyManager tm = (TelephonyManager)context.getSystemService(AppData.decodeString(""));
        String telephonyId = tm.getDeviceId();
        // The string to hash is the telephony ID followed by the settings value. StringBuilder
        // appends a null ID as the text null.
        deviceId = (new StringBuilder()).insert(0, deviceId).append(telephonyId).toString();
        uniqueId.append((new StringBuilder()).insert(0, WebBridge.decode("")).append(telephonyId).append(AppData.decodeString("")).toString());
        AnId = Settings.Secure.getString(context.getContentResolver(), WebBridge.decode(""));
        deviceId = (new StringBuilder()).insert(0, deviceId).append(AnId).toString();
        uniqueId.append((new StringBuilder()).insert(0, AppData.decodeString("")).append(AnId).append(WebBridge.decode("")).toString());
        String hex = new String();

        try {
            MessageDigest MD5 = MessageDigest.getInstance(AppData.decodeString(""));
            MD5.update(deviceId.getBytes(), 0, deviceId.length());
            byte[] byte_data = MD5.digest();
            int i = 0;

            while(i < byte_data.length) {
                // Masking with 255 maps a negative byte into the range 0 to 255. Values 0 to 15,
                // which toHexString writes as a single digit, get a prefix appended first.
                int num = byte_data[i] & 255;
                if(num <= 15) {
                    hex = (new StringBuilder()).insert(0, hex).append(WebBridge.decode("")).toString();
                }

                hex = (new StringBuilder()).insert(0, hex).append(Integer.toHexString(num)).toString();
                ++i;
            }

            deviceId = hex.toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        uniqueId.append((new StringBuilder()).insert(0, AppData.decodeString("")).append(deviceId).toString());
        return deviceId;
    }

    public static void setAppAdId(String str) {
        appAdId = str;
    }

    public static String getAppAdId() {
        return appAdId;
    }
}
