/*
 * Runs when the login end step finishes. A failed result clears the stored key through CoUtils
 * before the saved URL is loaded, while a successful one loads the URL directly through the
 * client's bridge.
 */
package com.priretec;

import com.quarenex.wallet.common.AllthatWebViewClient;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.login.LoginEndHandler;

public class LoginEndLoadUrlListener
  implements LoginEndHandler.LoginEndHandlerListener
{
  public final String url;
  public final AllthatWebViewClient client;
  
  public LoginEndLoadUrlListener(AllthatWebViewClient client, String url)
  {
    this.client = client;
    this.url = url;
  }
  
  @Override
  public void onEndAction(boolean result)
  {
    if (!result) {
      CoUtils.setMobCtsKey(null);
    }
    AllthatWebViewClient.getBridge(this.client).loadUrl(this.url);
  }
}
