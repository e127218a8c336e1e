package m.client.push.library.common;

import java.io.Serializable;

/**
 * Push settings of the application (its push meta-data).
 */
public class PushConfigInfo implements Serializable {
    private String propertyPushType = "";
    private String receiverServerUrl = "";
    private String appId = "";
    private String upnsRestartInterval = "";
    private int timeout = 10000;

    /** The effective push type: "UPNS" for UPNS and ALL, "GCM" for GCM, "" when none is set. */
    public String getPushType() {
        if ("ALL".equals(propertyPushType)) {
            return "UPNS";
        }
        return propertyPushType;
    }

    /** The configured push type, "ALL" included. */
    public String getPropertyPushType() {
        return propertyPushType;
    }

    public void setPropertyPushType(String propertyPushType) {
        this.propertyPushType = propertyPushType == null ? "" : propertyPushType;
    }

    public String getReceiverServerUrl() {
        return receiverServerUrl;
    }

    public void setReceiverServerUrl(String receiverServerUrl) {
        this.receiverServerUrl = receiverServerUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** Seconds, as text. */
    public String getUpnsRestartInterval() {
        return upnsRestartInterval;
    }

    public void setUpnsRestartInterval(String upnsRestartInterval) {
        this.upnsRestartInterval = upnsRestartInterval;
    }

    /** Milliseconds. */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
