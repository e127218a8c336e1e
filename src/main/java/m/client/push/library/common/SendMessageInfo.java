/*
 * Serializable holder for one outgoing message: its sender identity (cuid, psid, pnsid, appId,
 * sender), its body and delivery options (sound, badge use, priority, send date, type, ext) and
 * the isPublicPush and serviceCode values. GCMReceiverService.sendMessage hands it unchanged to
 * the SEND_MESSAGE task. All fields are Strings that start at null, and nothing validates or
 * converts them on set. Flags and numbers are kept as text, so whatever reads them decides which
 * values count.
 */
package m.client.push.library.common;

import java.io.Serializable;

/**
 * Data of a message sent through the receiver server.
 */
public class SendMessageInfo implements Serializable {
    /**
     * The spelling is shared with the URL accessors of PushServiceInfo and ReadMessageInfo, so the
     * names line up when values are copied between them.
     */
    private String receivertServerUrl;
    private String cuid;
    private String psid;
    private String pnsid;
    private String appId;
    private String message;
    private String sound;
    /**
     * A flag kept as text rather than a boolean, so any string is stored as given.
     */
    private String useBadgeNo;
    /**
     * Stored as text with no range check; any order or meaning is applied by the code that reads
     * it.
     */
    private String priority;
    private String sendDate;
    private String type;
    private String ext;
    private String sender;
    /**
     * A flag kept as text like useBadgeNo, so its true and false values depend only on the reader.
     */
    private String isPublicPush;
    private String serviceCode;

    public String getReceivertServerUrl() {
        return receivertServerUrl;
    }

    public void setReceivertServerUrl(String receivertServerUrl) {
        this.receivertServerUrl = receivertServerUrl;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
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

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getUseBadgeNo() {
        return useBadgeNo;
    }

    public void setUseBadgeNo(String useBadgeNo) {
        this.useBadgeNo = useBadgeNo;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getIsPublicPush() {
        return isPublicPush;
    }

    public void setIsPublicPush(String isPublicPush) {
        this.isPublicPush = isPublicPush;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
