/*
 * Holds the push module's shared settings as interface constants, which become available to any
 * class that implements this interface. It covers a test flag, an app identifier, database table
 * and column names, request parameter and JSON keys, message type codes, intent extras, and a
 * notification channel id. Most string values are decoded once, when the interface is first
 * initialized, through SPref.decodeString or RecycleUtils.decodeString.
 */
package com.quarenex.wallet.push;

import com.quarenex.wallet.common.util.RecycleUtils;
import com.quarenex.wallet.common.util.SPref;

public interface PushConstant {

    /***
     * Test flag
     */
    boolean PUSH_TEST = true;
    /**
     * Interface fields are implicitly public static final, so each decode call runs once when the
     * interface is initialized, not once per use.
     */
    String APP_ID = SPref.decodeString("");
    String TEST_CUID = RecycleUtils.decodeString("");

    /**
     * Table and column name keys for the push message store, together with the create and drop
     * statements for its table.
     */
    String TABLE_NAME = SPref.decodeString("");
    String ORDER_BY_DESC = RecycleUtils.decodeString("");
    String ORDER_BY_ASC = SPref.decodeString("");
    String COLUMN_ID = RecycleUtils.decodeString("");
    String COLUMN_JSON = SPref.decodeString("");
    String COLUMN_TIT = RecycleUtils.decodeString("");
    String COLUMN_PID = SPref.decodeString("");
    String COLUMN_TT_KEY  = RecycleUtils.decodeString("");
    String COLUMN_LNK_TCD = SPref.decodeString("");
    String COLUMN_LNK_VL = RecycleUtils.decodeString("");
    String COLUMN_EXP = SPref.decodeString("");
    String COLUMN_IMG = RecycleUtils.decodeString("");
    String COLUMN_BX_F = SPref.decodeString("");
    String COLUMN_PUP_F = RecycleUtils.decodeString("");
    String COLUMN_TP = SPref.decodeString("");
    String COLUMN_RD_DT = RecycleUtils.decodeString("");
    String COLUMN_RG_DT = SPref.decodeString("");
    String CREATE_PMSG = RecycleUtils.decodeString("");
    String DROP_PMSG = SPref.decodeString("");

    /**
     * Parameter names used in push registration and message requests.
     */
    String PARAM_APP_ID = RecycleUtils.decodeString("");
    String PARAM_PSID = SPref.decodeString("");
    String PARAM_CUID = RecycleUtils.decodeString("");
    String PARAM_AUTHKEY = SPref.decodeString("");
    String PARAM_APP_GE_F = RecycleUtils.decodeString("");
    String PARAM_CLT_GE_F = SPref.decodeString("");
    String PARAM_MSGKEY = RecycleUtils.decodeString("");
    String PARAM_MAXKEY = SPref.decodeString("");

    /**
     * Keys used to read the header, result code and body of JSON responses.
     */
    String JSON_HEADER = RecycleUtils.decodeString("");
    String JSON_RESULT_CODE = SPref.decodeString("");
    String JSON_RESULT_BODY = RecycleUtils.decodeString("");
    String JSON_BODY = SPref.decodeString("");
    String JSON_AUTHKEY = RecycleUtils.decodeString("");
    String JSON_APP_GE_F = SPref.decodeString("");
    String JSON_CLT_GE_F = RecycleUtils.decodeString("");
    String JSON_BODY_MSG = SPref.decodeString("");

    /**
     * An intent action name followed by three message type codes.
     */
    String ACTION_PUSH_RECEIVED = RecycleUtils.decodeString("");
    String TYPE_AP = SPref.decodeString("");
    String TYPE_MA = RecycleUtils.decodeString("");
    String TYPE_IN = SPref.decodeString("");

    /**
     * The request code and the close result code are both 0x100, which is 256, so a screen result
     * can be matched on either one without confusing the two meanings.
     */
    int REQUEST_CODE_PUSH_DETAIL = 0x100;
    int RESULT_CODE_PUSH_DETAIL_CLOSE = 0x100;
    String EXTRA_NEW_PUSH_MSGKEY = RecycleUtils.decodeString("");
    String EXTRA_APP_IS_RUNNING = SPref.decodeString("");

    /**
     * Channel id used when posting notifications.
     */
    String NOTIFICATION_CHANNEL_ID = RecycleUtils.decodeString("");
}
