/*
 * Stores push settings in AppData, AES-encrypting most values on write and decrypting them on
 * read. encrypt and decrypt return an empty string for empty input or on any exception, so a
 * failed decrypt reads the same as an unset value. The internal URI is stored unencrypted;
 * PushDetailActivity writes it before returning result 256. Each getter and setter passes its own
 * decoded preference key, so a value is read back only through a getter that uses the same decoded
 * key as its setter.
 */
package com.quarenex.wallet.push;

import android.text.TextUtils;

import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.secretly.AES;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.util.Loggers;

public class PushPreference
{
    private static final String pushDataKeyA    = PushData.xorDecode("");
    private static final String pushMessageKeyA = PushMessage.decode("");
    private static final String pushDataKeyB    = PushData.xorDecode("");
    private static final String pushMessageKeyB = PushMessage.decode("");
    private static final String pushDataKeyC    = PushData.xorDecode("");

    private static String encrypt(String value)
    {
        String sRt = "";

        try
        {
            if (!TextUtils.isEmpty(value))
            {
                AES aes = new AES();
                sRt = aes.AES_Encrypt("", value);

                Loggers.d(PushData.xorDecode("") + value + PushMessage.decode("") + sRt);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return sRt;

    }

    private static String decrypt(String value)
    {
        String sRt = "";

        try
        {
            if (!TextUtils.isEmpty(value))
            {
                AES aes = new AES();
                sRt = aes.AES_Decrypt("", value);

                Loggers.d(PushMessage.decode("") + value + PushData.xorDecode("") + sRt);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return sRt;
    }

    public static String getRC_GIN_ID()
    {
        return decrypt(AppData.getAppData().getString(PushMessage.decode(""), ""));
    }

    public static String getRC_GIN_ID_Encrypt()
    {
        // Returns the stored ciphertext as is, without decrypting it.
        return AppData.getAppData().getString(PushData.xorDecode(""), "");
    }

    public static String getGE_F()
    {
        return decrypt(AppData.getAppData().getString(PushMessage.decode(""), ""));
    }

    public static String getALM_F()
    {
        return decrypt(AppData.getAppData().getString(PushData.xorDecode(""), ""));
    }

    // 배지 카운트 관련 설정 값 추출
    public static String getBDG_F()
    {
        // When nothing is stored, the default is the encrypted form of a decoded value, so an
        // unset badge option decrypts back to that value instead of an empty string.
        return decrypt(AppData.getAppData().getString(PushMessage.decode(""), encrypt(PushData.xorDecode(""))));
    }

    public static void setRC_GIN_ID(String rc_gin_id)
    {
        AppData.getAppData().setString(PushMessage.decode(""), encrypt(rc_gin_id));
    }

    public static void setGE_F(String GE_F)
    {
        AppData.getAppData().setString(PushData.xorDecode(""), encrypt(GE_F));
    }

    public static void setALM_F(String ALM_F)
    {
        AppData.getAppData().setString(PushMessage.decode(""), encrypt(ALM_F));
    }

    public static void setBDG_F(String BDG_F)
    {
        AppData.getAppData().setString(PushData.xorDecode(""), encrypt(BDG_F));
    }

    public static void setInternalUri(String internalUri)
    {
        AppData.getAppData().setString(PushData.xorDecode(""), internalUri);
    }

    public static void clearInternalUri()
    {
        // Clearing writes an empty string, so getInternalUri returns "" both after clearing and
        // when no URI was ever set.
        AppData.getAppData().setString(PushMessage.decode(""), "");
    }

    public static String getInternalUri()
    {
        return AppData.getAppData().getString(PushMessage.decode(""), "");
    }

}
