/*
 * Small text helpers: an emptiness check, a numeric comparison of version strings, and an XOR
 * string transform built like the one in SPref but with its own pair of constants.
 */
package com.quarenex.wallet.common.util;

import android.text.TextUtils;

import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

import java.util.ArrayList;

public class TextValidate {

    public static boolean isEmpty(String text) {
        // True for null as well as for a zero-length string, as TextUtils.isEmpty defines it.
        return (TextUtils.isEmpty(text) == true ? true : false);
    }

    public static int compareVersion(String ver1, String ver2) {
//         (this, OTHER ) >	0   > THIS > OTHER
//        (this, OTHER) ==	0    == THIS == OTHER
//        (this, OTHER) < 	0   > OTHER > THIS

        if (TextUtils.isEmpty(ver1)) {
            ver1 = decodeString("");
        }

        // Only ver1 gets the substitution above; a null ver2 throws NullPointerException at its
        // split.
        ArrayList<String> version1 = new ArrayList<String>();
        String[] versionArr1 = ver1.split(SHPlugin.xorDecode(""));
        for (int i = 0; i < versionArr1.length ; i++) {
            version1.add(versionArr1[i]);
        }

        ArrayList<String> version2 = new ArrayList<String>();
        String[] versionArr2 = ver2.split(decodeString(""));
        for (int i = 0; i < versionArr2.length ; i++) {
            version2.add(versionArr2[i]);
        }

        // Only the first three components are compared and a missing one counts as 0, so a
        // two-part version equals the same version with a third part of 0, and a fourth part never
        // matters; a non-numeric component throws NumberFormatException.
        for (int i = 0; i < 3; i++) {
            int v1 = 0;
            int v2 = 0;

            if (i < version1.size()) {
                v1 = Integer.parseInt(version1.get(i));
            }

            if (i < version2.size()) {
                v2 = Integer.parseInt(version2.get(i));
            }

            // The first differing component decides, compared as ints: 2 against 10 gives -1, not
            // the result a text comparison would give.
            if (v1 != v2) {
                if (v1 > v2) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }
        return 0;
    }

    public static String decodeString(String s){
        String  backup = "";

        for(int i  = 0; i < s.length(); i++){
            char c = (char)(s.charAt(i));
            // the key alternates counted from the last character
            if ( (s.length() - 1 - i) % 2 == 0 ) {
                c = (char)(c ^ 0x4c);
            }
            else {
                c = (char)(c ^ 0x3b);
            }

            backup += c;
        }

        return backup;

    }
}
