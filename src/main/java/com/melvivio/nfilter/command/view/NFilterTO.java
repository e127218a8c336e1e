/*
 * Mutable holder for one keypad input field: its identifier, the entered text in plain, dummy and
 * encrypted forms, the focus time and keypad type, a deletion flag and an error code. The
 * accessors only get and set fields. The static xorString is a separate, reversible character
 * transform.
 */
package com.melvivio.nfilter.command.view;

public class NFilterTO {
    /**
     * 입력 필드 식별자.
     */
    private byte[] fieldName;
    /**
     * 입력 필드의 테이블 이름.
     */
    private String label;
    /**
     * 마지막으로 포커스를 가진 키패드 타입.
     */
    private long keyPadType;

    /**
     * 마지막으로 포커스를 가진 시간.
     */
    private long focus;

    /**
     * 평문 데이터 길이
     */
    private int plainLength;

    /**
     * 평문 데이터(from Filter).
     */
    private String plainData;

    /**
     * 평문 데이터(from Input).
     */
    private String plainNormalData;

    /**
     * N필터 암호화 데이터.
     */
    private String encData;
    /**
     * AES 암호화 데이터.
     */
    private String aesEncData;

    /**
     * 더미 데이터.
     */
    private String dummyData;

    /**
     * 키패드에서 지우기 버튼을 눌렀는지 여부.
     */
    private boolean deleting;

    /**
     * 에러 발생 시 에러코드.
     */
    private int errorCode;

    /**
     * These assignments repeat Java's zero defaults; every String field and fieldName stay null
     * until a setter runs.
     */
    public NFilterTO() {
        this.focus = 0;
        this.keyPadType = 0;
        this.deleting = false;
        this.errorCode = 0;
    }

    public String getDummyData() { return dummyData; }

    public String getPlainData() { return plainData; }

    public long getFocus() {
        return focus;
    }

    public String getEncData() {
        return encData;
    }

    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
    }

    public void setPlainLength(int plainLength) {
        this.plainLength = plainLength;
    }

    public boolean isDeleting() {
        return deleting;
    }

    public void setFocus(long focus) {
        this.focus = focus;
    }

    public String getPlainNormalData() {
        return plainNormalData;
    }

    public int getPlainLength() {
        return plainLength;
    }

    public void setEncData(String encData) {
        this.encData = encData;
    }

    public String getAESEncData() {
        return aesEncData;
    }

    /**
     * The array is returned by reference, so a caller that edits it also changes the stored
     * identifier.
     */
    public byte[] getFieldName() {
        return fieldName;
    }

    public void setDummyData(String dummyData) {
        this.dummyData = dummyData;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPlainNormalData(String plainNormalData) {
        this.plainNormalData = plainNormalData;
    }

    public long getKeyPadType() {
        return keyPadType;
    }

    public void setAESEncData(String aesEncData) {
        this.aesEncData = aesEncData;
    }

    public void setPlainData(String plainData) {
        this.plainData = plainData;
    }

    public void setKeyPadType(long keyPadType) {
        this.keyPadType = keyPadType;
    }

    /**
     * The caller's array is kept rather than copied, so later changes to it show through this
     * object.
     */
    public void setFieldName(byte[] fieldName) {
        this.fieldName = fieldName;
    }

    // XORs characters from the end, alternating between 0x14 and 0x6e.
    public static String xorString(String str) {
        // XOR is its own inverse, so calling this twice returns the original string. Null input
        // throws at length(), and empty input returns an empty string.
        int leng = str.length();
        int idx = leng - 1;
        char[] ret = new char[leng];
        // Keys depend on distance from the end: for "abcd", index 3 gets 20, index 2 gets 110,
        // index 1 gets 20 and index 0 gets 110.
        while (idx >= 0) {
            ret[idx] = (char)(str.charAt(idx) ^ 20);
            idx--;
            // For odd lengths the loop ends after a 20-key step: with length 3, idx reaches -1
            // after index 0, and this break stops a write at -1.
            if (idx < 0) {
                break;
            }
            ret[idx] = (char)(str.charAt(idx) ^ 110);
            idx--;
        }
        return new String(ret);
    }
}
