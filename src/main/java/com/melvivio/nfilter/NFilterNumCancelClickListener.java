/*
 * Cancels the number keypad activity. It removes both masking messages, 100 and 200, so neither is
 * handled after finish. It stores code 110 in the launch intent and finishes with result code 0
 * (RESULT_CANCELED).
 */
package com.melvivio.nfilter;

import android.content.Intent;
import android.view.View;

import com.melvivio.nfilter.command.view.NFilterTO;

public class NFilterNumCancelClickListener implements View.OnClickListener {
   public final NFilterNum activity;

   public NFilterNumCancelClickListener(NFilterNum activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.m_nMaskingHandler.removeMessages(100);
      this.activity.m_nMaskingHandler.removeMessages(200);
      Intent intent = this.activity.getIntent();
      intent.putExtra(NFilterTO.xorString(""), 110);
      this.activity.setResult(0, intent);
      this.activity.finish();
   }
}
