/*
 * First step of fetching a push body message. On success it reads one string from the JSON
 * response and requests the body message with that value and the stored parameter, passing the
 * original callback along so the second request reports to it. On error the callback is told
 * first, and then the code and message are logged.
 */
package com.priretec;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.push.PushData;
import com.quarenex.wallet.push.PushRestAPIController;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRegisterCallback
  implements PushRestAPIController.Callback
{
  public final PushRestAPIController controller;
  public final String param;
  public final PushRestAPIController.Callback callback;
  
  public PushRegisterCallback(PushRestAPIController controller, String param, PushRestAPIController.Callback callback)
  {
    this.controller = controller;
    this.param = param;
    this.callback = callback;
  }
  
  @Override
  public void onError(String code, String message)
  {
    this.callback.onError(code, message);
    Loggers.d(code + PushData.xorDecode("") + message);
  }
  
  @Override
  public void onSuccess(String code, JSONObject response)
  {
    try
    {
      // A JSONException here ends the flow without calling the callback.
      String value = response.getString(Manifest.decodeString(""));
      PushRestAPIController.callRequestPushBodymsg(this.controller, value, this.param, this.callback);
      return;
    }
    catch (JSONException e)
    {
      e.getStackTrace();
    }
  }
}
