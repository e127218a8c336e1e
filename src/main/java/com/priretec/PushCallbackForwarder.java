/*
 * Chains two push API calls. When the first request succeeds, one string is read from its JSON
 * response and passed, together with the two stored parameters, to the push agreement registration
 * request, which reports to the original callback. Errors from the first request go to that
 * callback first and are then logged.
 */
package com.priretec;

import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.push.PushRestAPIController;

import org.json.JSONException;
import org.json.JSONObject;

public class PushCallbackForwarder
  implements PushRestAPIController.Callback
{
  public final PushRestAPIController controller;
  public final String secondParam;
  public final String firstParam;
  public final PushRestAPIController.Callback callback;
  
  public PushCallbackForwarder(PushRestAPIController controller, String firstParam, String secondParam, PushRestAPIController.Callback callback)
  {
    this.controller = controller;
    this.firstParam = firstParam;
    this.secondParam = secondParam;
    this.callback = callback;
  }
  
  @Override
  public void onError(String code, String message)
  {
    this.callback.onError(code, message);
    Loggers.d(code + AlarmData.decodeString("") + message);
  }
  
  @Override
  public void onSuccess(String code, JSONObject response)
  {
    try
    {
      // If the key is missing, getString throws and the chain stops without the callback being
      // told.
      String value = response.getString(AlarmData.decodeString(""));
      PushRestAPIController.callRequestRegisterPushAgree(this.controller, value, this.firstParam, this.secondParam, this.callback);
      return;
    }
    catch (JSONException e)
    {
      e.getStackTrace();
    }
  }
}
