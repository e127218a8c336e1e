/*
 * Base of Security1 to Security3. It keeps the activity and a public result code that starts at
 * 999 until something assigns it. decode is the same pairwise XOR from the end, using 0x5c for the
 * last position and 0x11 for the one before it.
 */
package com.quarenex.wallet.common;

public abstract class SuperSecurity {
    public int result = 999;
    public BaseActivity context;

    public SuperSecurity( BaseActivity context ) {
        this.context = context;
    }

    public BaseActivity getContext () { return context; }

    public int getResult(){
        return result;
    }

    // 뒤에서부터 두 글자씩 XOR 키를 번갈아 적용하여 문자열 복호화
    public static String decode(String s) {
        // For length 2, index 1 uses 0x5c and index 0 uses 0x11.
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char charAt = s.charAt(i);
            int next = i - 1;
            chars[i] = (char) (charAt ^ 0x5c);
            if (next < 0) {
                break;
            }
            i = next - 1;
            chars[next] = (char) (s.charAt(next) ^ 0x11);
        }
        return new String(chars);
    }
}
