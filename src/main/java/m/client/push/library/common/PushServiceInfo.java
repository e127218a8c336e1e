/*
 * Mutable bean with the ids a push-service request needs: user, app, device and phone values, the
 * push-type id, and the current and previous service ids. Callers fill it field by field and hand
 * it unchanged to pushServiceTask. GCMReceiverService.unRegistService builds one itself from
 * stored values. Every field starts null and no setter checks its input. Being Serializable, it
 * can be put into an Intent or Bundle as one extra.
 */
package m.client.push.library.common;

import java.io.Serializable;

/**
 * Device and user data of a service or user registration request.
 */
public class PushServiceInfo implements Serializable {
    private String cuid;
    private String cname;
    private String appId;
    private String deviceId;
    private String phoneNum;
    private String pnsid;
    private String psid;
    private String oldPsid;
    /**
     * The spelling "receivertServerUrl" is part of the accessor names that other classes call,
     * such as setReceivertServerUrl in GCMReceiverService, so renaming it breaks those callers.
     */
    private String receivertServerUrl;

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPnsid() {
        return pnsid;
    }

    public void setPnsid(String pnsid) {
        this.pnsid = pnsid;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public String getOldPsid() {
        return oldPsid;
    }

    public void setOldPsid(String oldPsid) {
        this.oldPsid = oldPsid;
    }

    public String getReceivertServerUrl() {
        return receivertServerUrl;
    }

    public void setReceivertServerUrl(String receivertServerUrl) {
        this.receivertServerUrl = receivertServerUrl;
    }

    /** Device type of this library: "A" (Android). */
    public String getDeviceType() {
        // A constant rather than a field, so it is neither serialized nor settable, and every
        // instance reports the same device type.
        return "A";
    }
}
