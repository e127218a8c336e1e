package m.client.push.library.common;

/**
 * Constants of the push client library.
 */
public class PushConstants {
    /** Start of the keep-alive job window, in seconds. */
    public static final int KEEP_ALIVE_INTERVAL = 600;
    /** Attempts of a service-and-user registration while the server cannot be reached. */
    public static final String MAX_ATTEMPTS = "3";

    /** Action suffix of the message-arrived broadcast: package name + this. */
    public static final String ACTION_MESSAGE_ARRIVED = ".MESSAGE_ARRIVED";
    /** Extra of the message-arrived broadcast holding the message JSON text. */
    public static final String KEY_JSON = "JSON";
    /** Extra of the message-arrived broadcast holding the push type ("UPNS" or "GCM"). */
    public static final String KEY_PUSH_TYPE = "PUSH_TYPE";
}
