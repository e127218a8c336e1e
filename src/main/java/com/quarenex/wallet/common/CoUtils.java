/*
 * Collects static helpers that persist small app settings through SPref, keep a few session values
 * in an in-process map, derive a device identifier, and query network and screen state. Most
 * setters wrap one value in an SPref.Data and pass it to storeData. Most getters call loadData and
 * cast the Object it returns, falling back to null, an empty string, false or 0 when it returns
 * null. Navigation codes and levels are two parallel lists matched by index, kept both in the map
 * and in storage. Login state lives only in the map, so it does not survive the end of the
 * process.
 */
package com.quarenex.wallet.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;

import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.common.util.SPref.Data;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Every member is static, so the map and all helpers are shared by the whole process.
 */
public class CoUtils {

    /**
     * Values here live only as long as the process, because the map is static and is never written
     * to disk. It holds the navigation lists and the member-name and last-login strings.
     */
    private static final HashMap<String, Object> memoryCache = new HashMap<>();

    public static final String TAG = PushMessage.decodeString("");

    /**
     * Takes two parallel lists, where index i of sCodes pairs with index i of sLevels. sCodes must
     * be at least as long as sLevels, or sCodes.remove goes out of range. The lists are pruned in
     * place, and the same list objects are put in the map.
     */
    public static void setNavigationCode(List<String> sCodes, List<String> sLevels){
        // Walks backwards so that removing entry i does not shift the indices still to be visited.
        // With sLevels [a, X, X], where X matches, i=2 and then i=1 both remove cleanly, whereas a
        // forward loop would skip the second X.
        for(int i = sLevels.size() - 1; i >= 0; i--){
            String sTmpStr = sLevels.get(i);
            // A null level entry throws NullPointerException here.
            if(sTmpStr.equals(PushMessage.decodeString(""))){
                sLevels.remove(i);
                sCodes.remove(i);
            }
        }

        // Caches the pruned lists before persisting them, so later reads in this process see them
        // without a reload.
        memoryCache.put(SPref.decodeString(""), sCodes);
        memoryCache.put(PushMessage.decodeString(""), sLevels);

        Data data = new Data();
        data.add(SPref.decodeString(""), sCodes);
        data.add(PushMessage.decodeString(""), sLevels);
        storeData(ShApplication.getContext(), data);
    }

    /**
     * Returns the level paired with the first stored code that occurs inside sBinNum, or -1 if
     * none does. Both lists are read back through loadData, parsed as JSON arrays from their
     * string form, and put back into the map before the scan.
     */
    public static int getNavigationCodeLevel(String sBinNum){

        List<String> sCodes = new ArrayList<>();
        List<String> sLevels = new ArrayList<>();
        try{
            // If loadData returns null, toString throws. Any failure before the loops leaves both
            // lists empty, so the method returns -1.
            String sCode = loadData(ShApplication.getContext(), SPref.decodeString("")).toString();
            String sLevel = loadData(ShApplication.getContext(), PushMessage.decodeString("")).toString();

            JSONArray codeArray = new JSONArray(sCode);
            JSONArray levelArray = new JSONArray(sLevel);
            Loggers.e(SPref.decodeString(""), PushMessage.decodeString("") + codeArray.length());
            for(int i = 0; i < codeArray.length(); i++){
                sCodes.add(codeArray.getString(i));
                Loggers.e(SPref.decodeString(""), PushMessage.decodeString("") + codeArray.getString(i));
            }
            Loggers.e(SPref.decodeString(""), PushMessage.decodeString("") + levelArray.length());
            for(int i = 0; i < levelArray.length(); i++){
                sLevels.add(levelArray.getString(i));
                Loggers.e(SPref.decodeString(""), PushMessage.decodeString("") + levelArray.getString(i));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        memoryCache.put(SPref.decodeString(""), sCodes);
        memoryCache.put(PushMessage.decodeString(""), sLevels);

        // Matching uses contains, so order matters: codes "4" and "45" both match "4512", and
        // whichever is listed first wins. This loop is outside the try, so a shorter level list
        // throws IndexOutOfBoundsException and a non-numeric level throws NumberFormatException.
        for(int i = 0 ; i < sCodes.size(); i++){
            if(sBinNum.contains(sCodes.get(i))){
                Loggers.e(SPref.decodeString(""), PushMessage.decodeString("") + sLevels.get(i));
                return Integer.parseInt(sLevels.get(i));
            }
        }
        return -1;
    }

    public static void setRememberId(String cardNo) {
        Data data = new Data();
        data.add(SPref.decodeString(""), cardNo);
        storeData(ShApplication.getContext(), data);
    }

    /**
     * Returns null, not an empty string, when nothing is stored. The cast throws
     * ClassCastException if the stored value is not a String.
     */
    public static String getRememberId() {
        Object object = loadData(ShApplication.getContext(), SPref.decodeString(""));
        if (object != null) {
            return (String) object;
        } else {
            return null;
        }
    }

    public static void setLoginStart(String value) {
        Data data = new Data();
        data.add(SPref.decodeString(""), value);
        storeData(ShApplication.getContext(), data);
    }

    /**
     * Unlike getRememberId, this falls back to an empty string.
     */
    public static String getLoginStart() {
        Object object = loadData(ShApplication.getContext(), SPref.decodeString(""));
        if (object != null) {
            return (String) object;
        } else {
            return "";
        }
    }

    public static void setLastServer(String ip) {
        Data data = new Data();
        data.add(SPref.decodeString(""), ip);
        storeData(ShApplication.getContext(), data);
    }

    public static String getLastServer() {
        Object object = loadData(ShApplication.getContext(), PushMessage.decodeString(""));
        if (object != null) {
            return (String) object;
        } else {
            return "";
        }
    }

    public static void setCtsKey(String ctsKey) {
        Data data = new Data();
        data.add(PushMessage.decodeString(""), ctsKey);
        storeData(ShApplication.getContext(), data);
    }

    public static String getCtsKey() {
        Object object = loadData(ShApplication.getContext(), SPref.decodeString(""));
        if (object != null) {
            return (String) object;
        } else {
            return "";
        }
    }

    public static void setMobCtsKey(String ctsKey) {
        Data data = new Data();
        data.add(PushMessage.decodeString(""), ctsKey);
        storeData(ShApplication.getContext(), data);
    }

    public static String getMobCtsKey() {
        Object object = loadData(ShApplication.getContext(), SPref.decodeString(""));
        if (object != null) {
            return (String) object;
        } else {
            return "";
        }
    }

    /**
     * True only when getMobCtsKey returns a non-empty string, so its empty fallback for a missing
     * value counts as no key.
     */
    public static boolean canAutoLogin() {
        return !TextUtils.isEmpty(getMobCtsKey());
    }

    public static String getMemberName() {
        return (String) memoryCache.get(PushMessage.decodeString(""));
    }

    /**
     * Passing null acts as logout: it drops a map entry and clears the WebView session cookies.
     * Any other value is only cached in memory, never persisted.
     */
    public static void setMemberName(String name) {
        if (name == null) {
            memoryCache.remove(SPref.decodeString(""));
            // 로그아웃 시 세션 쿠키를 지운다.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 5.0 이후부터
                CookieManager.getInstance().removeSessionCookies(null);
            } else {
                // Older releases use the synchronous removal call, which later releases deprecate
                // in favour of the one above. That call takes a null callback, meaning no
                // completion notice.
                CookieManager.getInstance().removeSessionCookie();
            }
        } else {
            memoryCache.put(PushMessage.decodeString(""), name);
        }
    }

    /**
     * Read from the in-memory map, so it returns null after a process restart until setLastLogin
     * runs again.
     */
    public static String getLastLogin() {
        return (String) memoryCache.get(SPref.decodeString(""));
    }

    public static void setLastLogin(String userid) {
        memoryCache.put(PushMessage.decodeString(""), userid);
    }

    /**
     * Returns the identifier from storage when one exists. Otherwise it builds one from the
     * telephony device ID and the Settings.Secure ID, hashes their concatenation, and stores and
     * returns the hex digest.
     */
    public static String getDeviceUniqueID() {
        Object object = loadData(ShApplication.getContext(), SPref.decodeString(""));
        if (object != null) {
            return (String) object;
        }

        String deviceId = "";
        String androidId = "";
        String ids = "";
        String id = "";

        Context context = ShApplication.getContext();
        id += PushMessage.decodeString("");

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(SPref.decodeString(""));
        // On API 29 and later getDeviceId is not called, because apps without privileged access
        // may no longer read it there. A decoded constant is used in its place.
        if (Build.VERSION.SDK_INT >= 29) {
            deviceId = PushMessage.decodeString("");
        } else {
            // Needs the phone-state permission. Without it the call throws SecurityException,
            // which nothing here catches.
            deviceId = telephonyManager.getDeviceId();
        }
        // Concatenating with "" turns a null device ID into the text "null" instead of throwing.
        ids = "" + deviceId;
        id += SPref.decodeString("") + deviceId + PushMessage.decodeString("");

        // Same null handling as the device ID: a missing value becomes the text "null".
        androidId = "" + Settings.Secure.getString(context.getContentResolver(), SPref.decodeString(""));
        ids = ids + androidId;
        id += PushMessage.decodeString("") + androidId + SPref.decodeString("");
        StringBuilder sb = new StringBuilder();
        try {
            // The digest algorithm is named by a decoded string.
            MessageDigest t = MessageDigest.getInstance(PushMessage.decodeString(""));
            t.update(ids.getBytes(), 0, ids.length());
            byte[] md5digest = t.digest();

            // Each byte is masked to 0..255 and written in hex. Values up to 0xf, such as 0x0a,
            // get a decoded prefix ahead of their single digit, so every byte keeps the same
            // width.
            for (int i = 0; i < md5digest.length; i++) {
                int b = md5digest[i] & 0xff;
                if (b <= 0xf)
                    sb.append(SPref.decodeString(""));
                sb.append(Integer.toHexString(b));
            }

            String str = sb.toString();
            ids = str.toLowerCase();

        } catch (NoSuchAlgorithmException ex) {
            // If the algorithm is missing, ids still holds the raw concatenated IDs, and that
            // unhashed string is what gets stored and returned.
            ex.printStackTrace();
        }
        id += PushMessage.decodeString("") + ids;

        // Storing the result means later calls skip the computation and return the stored value,
        // even if the underlying IDs change.
        Data data = new Data();
        data.add(SPref.decodeString(""), ids);
        storeData(ShApplication.getContext(), data);

        return ids;
    }

    public static void setServerAppVersion(String version) {
        Data data = new Data();
        data.add(SPref.decodeString(""), version);
        storeData(ShApplication.getContext(), data);
    }

    public static String getServerAppVersion() {
        Object object = loadData(ShApplication.getContext(), PushMessage.decodeString(""));
        if (object != null) {
            return (String) object;
        } else {
            return "";
        }
    }

    public static void setAppUpdateUrl(String url) {
        Data data = new Data();
        data.add(SPref.decodeString(""), url);
        storeData(ShApplication.getContext(), data);
    }

    public static String getAppUpdateUrl() {
        Object object = loadData(ShApplication.getContext(), PushMessage.decodeString(""));
        if (object != null) {
            return (String) object;
        } else {
            return "";
        }
    }

    public static void setFirstInstallFlag(Context context, String firstInstallFlag) {
        Data data = new Data();
        data.add(SPref.decodeString(""), firstInstallFlag);
        storeData(context, data);
    }

    /**
     * Takes a Context explicitly rather than using ShApplication.getContext(), and logs whether a
     * value was found.
     */
    public static String getFirstInstallFlag(Context context) {
        Object object = loadData(context, PushMessage.decodeString(""));
        if (object != null) {
            Loggers.d(SPref.decodeString("") + object);
            return (String) object;
        } else {
            Loggers.d(PushMessage.decodeString(""));
            return "";
        }
    }

    public static void setAgreeTerms(boolean isAgree) {
        Data data = new Data();
        data.add(PushMessage.decodeString(""), isAgree);
        storeData(ShApplication.getContext(), data);
    }

    /**
     * The cast unboxes a Boolean. A stored value of any other type throws ClassCastException. A
     * missing value gives false.
     */
    public static boolean getAgreeTerms() {
        Object object = loadData(ShApplication.getContext(), SPref.decodeString(""));
        if (object != null) {
            Loggers.d(PushMessage.decodeString("") + object);
            return (boolean) object;
        } else {
            Loggers.d(SPref.decodeString(""));
            return false;
        }
    }

    public static void setAgreeTermsCheck(boolean isAgree) {
        Data data = new Data();
        data.add(SPref.decodeString(""), isAgree);
        storeData(ShApplication.getContext(), data);
    }

    public static boolean getAgreeTermsCheck() {
        Object object = loadData(ShApplication.getContext(), SPref.decodeString(""));
        if (object != null) {
            Loggers.d(PushMessage.decodeString("") + object);
            return (boolean) object;
        } else {
            Loggers.d(SPref.decodeString(""));
            return false;
        }
    }

    public static void setAgreeAppGuide(boolean isAgree) {
        Data data = new Data();
        data.add(SPref.decodeString(""), isAgree);
        storeData(ShApplication.getContext(), data);
    }

    public static boolean getAgreeAppGuide() {
        Object object = loadData(ShApplication.getContext(), PushMessage.decodeString(""));
        if (object != null) {
            return (boolean) object;
        } else {
            return false;
        }
    }

    /**
     * Logs the ID before storing it, using the caller's Context.
     */
    public static void setGCMId(Context context, String gcmId) {
        Loggers.d(PushMessage.decodeString("") + gcmId);
        Data data = new Data();
        data.add(SPref.decodeString(""), gcmId);
        storeData(context, data);
    }

    public static String getGCMId() {
        Object object = loadData(ShApplication.getContext(), SPref.decodeString(""));
        if (object != null) {
            Loggers.d(PushMessage.decodeString("") + object);
            return (String) object;
        } else {
            Loggers.d(SPref.decodeString(""));
            return "";
        }
    }

    public static void setGCMIdIsResiger(boolean isRegister) {
        Loggers.d(SPref.decodeString("") + isRegister);
        Data data = new Data();
        data.add(PushMessage.decodeString(""), isRegister);
        storeData(ShApplication.getContext(), data);
    }

    /**
     * Returns false when nothing is stored, so an unset flag reads as not registered.
     */
    public static boolean getGCMIdIsResiger() {
        Object object = loadData(ShApplication.getContext(), PushMessage.decodeString(""));
        if (object != null) {
            Loggers.d(SPref.decodeString("") + object);
            return (boolean) object;
        } else {
            Loggers.d(PushMessage.decodeString(""));
            return false;
        }
    }

    public static void setIsPushOn(boolean isPush) {
        Loggers.d(SPref.decodeString("") + isPush);
        Data data = new Data();
        data.add(PushMessage.decodeString(""), isPush);
        storeData(ShApplication.getContext(), data);
    }

    /**
     * Push is treated as off until a value has been stored.
     */
    public static boolean getIsPushOn() {
        Object object = loadData(ShApplication.getContext(), SPref.decodeString(""));
        if (object != null) {
            Loggers.d(PushMessage.decodeString("") + object);
            return (boolean) object;
        } else {
            Loggers.d(SPref.decodeString(""));
            return false;
        }
    }

    public static void setIsAgreeRegistered(boolean isAgree) {
        Loggers.d(SPref.decodeString("") + isAgree);
        Data data = new Data();
        data.add(PushMessage.decodeString(""), isAgree);
        storeData(ShApplication.getContext(), data);
    }

    public static boolean getIsAgreeRegistered() {
        Object object = loadData(ShApplication.getContext(), PushMessage.decodeString(""));
        if (object != null) {
            Loggers.d(SPref.decodeString("") + object);
            return (boolean) object;
        } else {
            Loggers.d(PushMessage.decodeString(""));
            return false;
        }
    }

    /**
     * Login is judged only by the cached member name, so it reads false after a process restart
     * until setMemberName runs again.
     */
    public static boolean isLogin() {
        return getMemberName() != null;
    }

    /**
     * Delegates to setMemberName(null), which also clears the session cookies.
     */
    public static void shLogout() {
        setMemberName(null);
    }

    public static void setAllThatGuideShown(Context context, boolean value) {
        Data data = new Data();
        data.add(PushMessage.decodeString(""), value);
        storeData(context, data);
    }

    /**
     * Reads two keys first. When the second is absent, it writes false under a decoded key and
     * reports false. Otherwise it returns the first value, or false if that is missing. The first
     * value is loaded before the write, so the write cannot change this call's result.
     */
    public static boolean getAllThatGuideShown(Context context) {
        Object object = loadData(context, PushMessage.decodeString(""));
        Object object2 = loadData(context, SPref.decodeString(""));
        if(object2 == null){
            Data data = new Data();
            data.add(PushMessage.decodeString(""), false);
            storeData(context, data);
            return false;
        }else{
            if (object != null) {
                return (boolean) object;
            } else {
                return false;
            }
        }
    }

    /**
     * Uses the NetworkInfo API, deprecated on later releases. A null NetworkInfo, as on a device
     * without that transport, counts as not connected.
     */
    public static boolean isConnectMobile(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(SPref.decodeString(""));
        NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (mobile == null ? false : mobile.isConnected());
    }

    public static boolean isConnectWifi(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(PushMessage.decodeString(""));
        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (wifi == null ? false : wifi.isConnected());
    }

    /**
     * Reports a connection only when mobile data is not connected, and then checks only the first
     * of the two NetworkInfo objects that is non-null. With mobile down and lte non-null but
     * disconnected, it returns false without looking at hspa.
     */
    public static boolean isConnect4G(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(PushMessage.decodeString(""));
        NetworkInfo lte = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
        NetworkInfo hspa = cm.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);

        boolean return4G = false;
        if (!isConnectMobile(context) && lte != null) {
            return4G = lte.isConnected();
        } else if (!isConnectMobile(context) && hspa != null) {
            return4G = hspa.isConnected();
        }

        return return4G;
    }

    /**
     * The checks short-circuit from left to right, and each one asks ConnectivityManager again.
     */
    public static boolean isConnectNetwork(Context context) {
        if (isConnectMobile(context) || isConnectWifi(context) || isConnect4G(context)) {
            return true;
        } else {
            return false;
        }
    }

    /*
	 * 로컬저장소에 데이터를 저장하는 함수입니다.
	 */
    private static void storeData(Context context, Data data) {
        // Every value persisted through the setters above goes here, under a preferences name from
        // PushMessage.decodeString.
        SPref.set(context, PushMessage.decodeString(""), data);
    }

    /**
     * 로컬 저장소에서 데이터를 가져옵니다.
     */
    private static Object loadData(Context context, String key) {
        // Reads under a name from SPref.decodeString. Callers treat a null result as unset.
        return SPref.get(context, SPref.decodeString(""), key);
    }

    /**
     * Decides whether a lock popup should show for mode number type, and stores the new value when
     * it does. Modes fall into bands 1, 2-7 and 8-15, and the popup shows only when type leaves
     * the band of the mode loaded from storage, which defaults to 0. Example: with 3 loaded, "5"
     * gives false, while "9" gives true and stores 9. Values above 15 give false, values of 0 or
     * below give true, and a non-numeric type gives false through the catch.
     */
    public static boolean isShowLockPopup(Context context, String type) {
        int temp;

        try {
            temp = Integer.parseInt(type);

            if (temp > 15) {
                return false;
            }

            boolean isShow = false;
            int honeyMode = 0;

            Object object = loadData(context, PushMessage.decodeString(""));
            if (object != null) {
                // A stored value that is not an Integer throws ClassCastException, which the catch
                // turns into false.
                honeyMode = (int) object;
            }

            int newVal = temp;

            if (newVal >= 8 && newVal <= 15) {
                if (honeyMode >= 8 && honeyMode <= 15) {
                    isShow = false;
                } else {
                    isShow = true;
                }

            } else if (newVal >= 2 && newVal <= 7) {
                if (honeyMode >= 2 && honeyMode <= 7) {
                    isShow = false;
                } else {
                    isShow = true;
                }

            } else if (newVal == 1) {
                if (honeyMode == 1) {
                    isShow = false;
                } else {
                    isShow = true;
                }
            } else {
                isShow = true;
            }

            // Stores only when showing, so a repeat inside the same band leaves storage unchanged.
            if (isShow) {
                Data data = new Data();
                data.add(SPref.decodeString(""), newVal);
                storeData(context, data);
            }
            return isShow;

        } catch (Exception e) {

            return false;

        }
    }

    public static void setLastReadNotification(int lastId) {
        Data data = new Data();
        data.add(SPref.decodeString(""), lastId);
        storeData(ShApplication.getContext(), data);
    }

    /**
     * Defaults to 0 when nothing is stored, and the cast expects an Integer.
     */
    public static int getLastReadNotification() {
        Object object = loadData(ShApplication.getContext(), PushMessage.decodeString(""));
        if (object != null) {
            return (int) object;
        }

        return 0;
    }


    /**
     * Only ever stores true. The getter defaults to false when nothing is stored.
     */
    public static void setAgreePushTerms() {
        Data data = new Data();
        data.add(PushMessage.decodeString(""), true);
        storeData(ShApplication.getContext(), data);
    }

    public static boolean getAgreePushTerms() {
        Object object = loadData(ShApplication.getContext(), PushMessage.decodeString(""));
        if (object != null) {
            return (boolean) object;
        }

        return false;
    }


    public static void setEndPopupData(String jsonData) {
        Data data = new Data();
        data.add(SPref.decodeString(""), jsonData);
        storeData(ShApplication.getContext(), data);
    }

    public static String getEndPopupData() {
        Object object = loadData(ShApplication.getContext(), PushMessage.decodeString(""));
        if (object != null) {
            return (String) object;
        }

        return "";
    }

    /**
     * Removes keys directly through SPref.clear rather than through storeData.
     */
    public static void clearEndPopupData() {
        String keys[] = {SPref.decodeString("")};
        SPref.clear(ShApplication.getContext(), keys);
    }

    public static void setEndPopupImage(String imageUrl) {
        Data data = new Data();
        data.add(SPref.decodeString(""), imageUrl);
        storeData(ShApplication.getContext(), data);
    }

    public static String getEndPopupImage() {
        Object object = loadData(ShApplication.getContext(), PushMessage.decodeString(""));
        if (object != null) {
            return (String) object;
        }

        return "";
    }

    /**
     * Same direct removal as clearEndPopupData, with a single decoded key.
     */
    public static void clearEndPopupImage() {
        String keys[] = {PushMessage.decodeString("")};
        SPref.clear(ShApplication.getContext(), keys);
    }

    /**
     * Width comes from the resource display metrics. On API 17 and later, height comes from
     * getRealMetrics, which includes the system bars. A null activity yields 0 for both, and the
     * two numbers are joined by a decoded separator.
     */
    public static String getScreenSize(Activity activity) {
        int width = 0, height = 0;

        if (activity != null) {
            width = activity.getResources().getDisplayMetrics().widthPixels;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

                height = metrics.heightPixels;
            } else {
                height = activity.getResources().getDisplayMetrics().heightPixels;
            }
        }

        String widthHeightStr = String.valueOf(width) + PushMessage.decodeString("") + String.valueOf(height);

        Loggers.d(SPref.decodeString("") + widthHeightStr);

        return widthHeightStr;
    }

    /**
     * Writes straight to a SharedPreferences file instead of through SPref. commit writes
     * synchronously and blocks the caller until the disk write ends.
     */
    public static void setSPrefIntroImage(Context mContext, String imgPath) {
        String SP_NAME = SPref.decodeString("");

        SharedPreferences pref = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();

        edit.putString(PushMessage.decodeString(""), imgPath);
        edit.commit();
    }

    /**
     * Returns an empty string when no path is stored under the decoded key.
     */
    public static String getSPrefIntroImage(Context mContext) {
        String SP_NAME = PushMessage.decodeString("");

        SharedPreferences pref = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        return pref.getString(SPref.decodeString(""), "");
    }

}
