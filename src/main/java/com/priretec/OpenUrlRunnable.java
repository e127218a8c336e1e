/*
 * Runnable that starts an activity from the captured activity, using an intent built from a fixed
 * action and the parsed URL; a URL that no installed app can handle makes startActivity throw
 * ActivityNotFoundException.
 */
package com.priretec;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.webapp.plugin.SHOpenURLPlugin;

public class OpenUrlRunnable
  implements Runnable
{
  public final Activity activity;
  public final SHOpenURLPlugin plugin;
  public final String url;
  
  public OpenUrlRunnable(SHOpenURLPlugin plugin, String url, Activity activity)
  {
    this.plugin = plugin;
    this.url = url;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.startActivity(new Intent(AlarmData.decodeString(""), Uri.parse(this.url)));
  }
}
