/*
 * Java bridge to the native NSaferJNI library. A static initializer loads the library when the
 * class is first used, the constructor starts native license state, and nearly every method is a
 * native declaration implemented in that library. The two Java-side wrappers push product name,
 * date, host ID and IP address through native setters before calling a one-argument native check.
 * Keys, buffers and license data travel as byte arrays, and the key pair, export and RSA key pair
 * methods return byte[][].
 */
package com.melvivio;

/**
 * This class's purpose is to interface NSaferJNI library methods.
 *
 */
public class NSaferJNI {

    /**
     * Version string of this Java binding; nothing in this class compares it with N_GetVersion.
     */
    public static final String NSAFERJNI_VERSION = "1.4.2";
    /**
     * Integer selectors grouped by name prefix; their values are only interpreted on the native
     * side, so changing a number here without the library matching it would change what the native
     * call receives.
     */
    public static final int NSF_RSA_PRIMETYPE_PPQ = 1;
    public static final int NSF_RSA_PRIMETYPE_PQ = 0;
    public static final int NSO_CTX_SEED_MAC = 6;
    public static final int NSO_CTX_SEED_PAD_MAC = 7;
    public static final int NS_ECPT_COMPRESS = 2;
    public static final int NS_ECPT_HYBRID = 6;
    public static final int NS_ECPT_UNCOMPRESS = 4;
    /**
     * Curve selectors occupy 6 through 11 in this group, while the WTLS selectors below use 1, 3,
     * 4 and 5 with no 2.
     */
    public static final int NS_EC_B233 = 6;
    public static final int NS_EC_B283 = 7;
    public static final int NS_EC_K233 = 8;
    public static final int NS_EC_K283 = 9;
    public static final int NS_EC_P224 = 10;
    public static final int NS_EC_P256 = 11;
    public static final int NS_SEED_CBC = 2;
    public static final int NS_SEED_CBC_PAD = 3;
    public static final int NS_SEED_CFB = 5;
    public static final int NS_SEED_ECB = 1;
    public static final int NS_SEED_OFB = 4;
    public static final int NS_SHA256_HMAC = 1;
    public static final int NS_SHA384_HMAC = 2;
    public static final int NS_SHA512_HMAC = 3;
    public static final int NS_WTLS_EC_1 = 1;
    public static final int NS_WTLS_EC_3 = 3;
    public static final int NS_WTLS_EC_4 = 4;
    public static final int NS_WTLS_EC_5 = 5;

    static {
        try {

            // Resolves the platform-specific file name, for example libNSaferJNI.so on Android and
            // Linux.
            System.loadLibrary("NSaferJNI");

        } catch (Exception e) {
            // If loading throws an Exception, the error is printed and the whole process exits
            // with status 1, so no instance is created after that failure.
            System.err.println("error while loading library");
            System.err.println("\t:" + e.toString());
            System.exit(1);
        } // End of try ~ catch.

    } // End of static.

    /**
     * Every instance starts native license state before any other call; the returned status code
     * is discarded.
     */
    public NSaferJNI() {
        N_InitLicense();
    }

    /**
     * Sets the four license attributes in this fixed order, then runs the native one-argument
     * check of the same name on lic; setter return codes are ignored and only the check's code is
     * returned.
     */
    public int N_NSHCCheck(byte[] lic, byte[] Name, byte[] date, byte[] hostID, byte[] ipaddr) {

        N_SetLicenseProductName(Name);
        N_SetLicenseDate(date);
        N_SetLicenseHostID(hostID);
        N_SetLicenseIPAddress(ipaddr);

        return N_NSHCCheck(lic);
    }

    /**
     * Same setter sequence as the overload above, but it finishes with the native data variant
     * N_NSHCCheckData.
     */
    public int N_NSHCCheckData(byte[] lic, byte[] Name, byte[] date, byte[] hostID, byte[] ipaddr) {

        N_SetLicenseProductName(Name);
        N_SetLicenseDate(date);
        N_SetLicenseHostID(hostID);
        N_SetLicenseIPAddress(ipaddr);

        return N_NSHCCheckData(lic);

    }

    /**
     * Private, so only the constructor can reach it.
     */
    private native int N_InitLicense();

    public native int N_NSHCCheck(byte[] lic);

    public native int N_NSHCCheckData(byte[] lic_data);

    public native int N_SetLicenseProductName(byte[] name);

    public native int N_SetLicenseDate(byte[] date);

    public native int N_SetLicenseHostID(byte[] hostid);

    public native int N_SetLicenseIPAddress(byte[] ipaddr);

    public native String N_GetLicense(byte[] lic);

    public native String N_GetLicenseFromData(byte[] lic_data);

    public native String N_GetVersion();

    public native int N_GetStatusCode();

    public native void N_HexDump(byte[] data, String title);

    public native void N_FHexDump(byte[] filepath, String outFileName, String title);

    public native byte[][] N_GenerateKeypair(int nCurveType, int nFormant);

    public native byte[] N_GenRandFromSeed(byte[] f, int q);

    public native byte[] N_PublicKeyImport(byte[] pubkey, byte[] cparam);

    public native byte[][] N_PublicKeyExport(byte[] keyID);

    public native int N_Init(byte[] param);

    public native byte[] N_DeriveKey(int cipherType, int iteratoreCn, byte[] passwd, byte[] nonce);

    public native byte[] N_Encrypt(int cipher, byte[] key, byte[] plainBuf);

    public native byte[] N_Decrypt(int cipher, byte[] key, byte[] cipherBuf);

    public native byte[] N_Sign(int sigType, byte[] key, byte[] plainBuf);

    public native int N_Verify(int sigType, byte[] key, byte[] plainBuf, byte[] cipherbuf);

    public native byte[] N_HMAC_Sign(int hmac, byte[] key, byte[] plainBuf);

    public native int N_HMAC_Verify(int hmac, byte[] key, byte[] plainBuf, byte[] chash);

    public native byte[] N_GenPermutation(byte[] genRand, int randLen);

    public native byte[] N_GenPadString(byte[] genRand, int maxByteLength, int genCount);

    public native byte[] N_GenKeyGapString(byte[] genRand, int maxKeyCount, int genCount);


    public native byte[][] N_RSA_GenerateKeypair(int bitLen, int e);

    public native byte[] N_RSA_Decrypt(int padLen, byte[] inKey, byte[] cipher);


    public native String N_Base64Encode(byte[] plainBuf);

    public native byte[] N_Base64Decode(String b64str);

}
