/*
 * Runnable that passes the enabler's stored message to its plugin's callback, reading both fields
 * at the moment it runs.
 */
package com.priretec;

public class CallbackRunner
  implements Runnable
{
  public final BottomBarEnabler enabler;
  
  public CallbackRunner(BottomBarEnabler enabler)
  {
    this.enabler = enabler;
  }
  
  @Override
  public void run()
  {
    this.enabler.plugin.runCallback(this.enabler.message);
  }
}
