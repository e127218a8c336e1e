/*
 * Holds one process-wide tracker, built with a null argument when this class is first initialized.
 */
package com.priretec;

import com.quarenex.wallet.common.util.DelayTimeTracker;

public class DelayTimeTrackerHolder
{
  public static final DelayTimeTracker INSTANCE = new DelayTimeTracker(null);
  
  private DelayTimeTrackerHolder()
  {
  }
}
