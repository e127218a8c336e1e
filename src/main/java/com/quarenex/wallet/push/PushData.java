/*
 * Holds one push message as plain fields with getters and setters. PushDBManager fills an instance
 * from a database row and turns it back into table values. Two long fields carry timestamps; the
 * rest are strings. The class also has three static string helpers: an alternating XOR decoder and
 * two methods that return their argument unchanged.
 */
package com.quarenex.wallet.push;

public class PushData {
    private String json;        // 메세지
    private String tit;         // 메세지 제목
    private String tp;          // 타입
    private String exp;         // 유효기간2
    private String img;         // 푸쉬 배너 이미지
    private String pid;         // 중복여부 체크
    private String bx_f;        // 메세지 종류 안내함 유무
    private String pup_f;       // 팝업 발송 여부
    private String tt_key;      // 메세지 키값
    private String lnk_tcd;     // URL 타입
    private String lnk_vl;      // URL
    /**
     * Starts at -1 until setRd_dt is called. PushDBManager.cursorToData always overwrites it with
     * the stored column value.
     */
    private long rd_dt_value = -1;       // 확인시각
    private long rg_dt;        // 메세지 등록일시

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTit() {
        return tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public String getTt_key() {
        return tt_key;
    }

    public void setTt_key(String tt_key) {
        this.tt_key = tt_key;
    }

    public String getLnk_tcd() {
        return lnk_tcd;
    }

    public void setLnk_tcd(String lnk_tcd) {
        this.lnk_tcd = lnk_tcd;
    }

    public String getLnk_vl() {
        return lnk_vl;
    }

    public void setLnk_vl(String lnk_vl) {
        this.lnk_vl = lnk_vl;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBx_f() {
        return bx_f;
    }

    public void setBx_f(String bx_f) {
        this.bx_f = bx_f;
    }

    public String getPup_f() {
        return pup_f;
    }

    public void setPup_f(String pup_f) {
        this.pup_f = pup_f;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    /**
     * Reads rd_dt_value; the getter and setter names drop the "_value" suffix.
     */
    public long getRd_dt() {
        return rd_dt_value;
    }

    public void setRd_dt(long rd_dt) {
        this.rd_dt_value = rd_dt;
    }

    public long getRg_dt() {
        return rg_dt;
    }

    public void setRg_dt(long rg_dt) {
        this.rg_dt = rg_dt;
    }

    /**
     * Walks the input from its last character to its first and XORs the characters in turn with 6
     * and then 0x4A. Each output character keeps the position of its input character. For a length
     * of 3, indices 2 and 0 use 6 and index 1 uses 0x4A. For a length of 4, indices 3 and 1 use 6
     * and indices 2 and 0 use 0x4A.
     */
    public static String xorDecode(String input) {
        char[] resultChars = new char[input.length()];
        for (int i = input.length() - 1; i >= 0; i--) {
            char ch = input.charAt(i);
            resultChars[i--] = (char) (6 ^ ch);
            // Stops the loop when the odd-length walk has just written index 0, because the second
            // write would then go to index -1.
            if (i < 0) {
                break;
            }
            resultChars[i] = (char) (0x4A ^ input.charAt(i));
        }
        return new String(resultChars);
    }

    /**
     * Returns its argument unchanged; decode below does the same.
     */
    public static String decodeString(String s) { return s; }

    public static String decode(String s) { return s; }
}
