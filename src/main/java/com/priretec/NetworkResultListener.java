/*
 * Adapter that hands each JSON result from an HTTP URL request straight to the network manager's
 * onResponse, with no checks or changes in between.
 */
package com.priretec;

import com.quarenex.wallet.common.network.NetworkManager;
import com.quarenex.wallet.common.network.http.HttpUrl;

import org.json.JSONObject;

public class NetworkResultListener
  implements HttpUrl.OnHttpUrlResultListener<JSONObject>
{
  public final NetworkManager manager;
  
  public NetworkResultListener(NetworkManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onUrlResult(JSONObject result)
  {
    this.manager.onResponse(result);
  }
}
