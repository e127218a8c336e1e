/*
 * Serializable holder for the values that identify one delivered message and the device that got
 * it: receiver server URL, sequence number, user, app and service ids, send date, sender code,
 * status, badge count and message keys. The same shape serves both receipt and read
 * acknowledgements, because GCMReceiverService passes it unchanged to the task for either one.
 * Every field is a String that starts null, and no setter converts or checks what it gets.
 */
package m.client.push.library.common;

import java.io.Serializable;

/**
 * Data of a receipt or read confirmation of one message.
 */
public class ReadMessageInfo implements Serializable {
    /**
     * The spelling matches the accessors of the other info classes, so callers can copy the URL
     * across them by name.
     */
    private String receivertServerUrl;
    /**
     * Kept as text, like badgeNo below, so a non-numeric value is accepted here, and any ordering
     * or arithmetic needs a parse by the reader.
     */
    private String seqNo;
    private String cuid;
    private String appId;
    private String psid;
    private String pnsid;
    private String sendDate;
    private String senderCode;
    private String status;
    private String dbIn;
    private String msgUniqueKey;
    private String badgeNo;
    private String pushKey;

    public String getReceivertServerUrl() {
        return receivertServerUrl;
    }

    public void setReceivertServerUrl(String receivertServerUrl) {
        this.receivertServerUrl = receivertServerUrl;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public String getPnsid() {
        return pnsid;
    }

    public void setPnsid(String pnsid) {
        this.pnsid = pnsid;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getSenderCode() {
        return senderCode;
    }

    public void setSenderCode(String senderCode) {
        this.senderCode = senderCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDbIn() {
        return dbIn;
    }

    public void setDbIn(String dbIn) {
        this.dbIn = dbIn;
    }

    public String getMsgUniqueKey() {
        return msgUniqueKey;
    }

    public void setMsgUniqueKey(String msgUniqueKey) {
        this.msgUniqueKey = msgUniqueKey;
    }

    public String getBadgeNo() {
        return badgeNo;
    }

    public void setBadgeNo(String badgeNo) {
        this.badgeNo = badgeNo;
    }

    public String getPushKey() {
        return pushKey;
    }

    public void setPushKey(String pushKey) {
        this.pushKey = pushKey;
    }
}
