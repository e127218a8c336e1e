/*
 * Handles the confirm click on the agreement screen. The first three check boxes must all be
 * ticked; otherwise a message is shown and nothing is saved. Once they pass, the push preference
 * and push-on state are saved from the fourth box. The caller type read from the activity's intent
 * then decides whether the screen closes after marking terms as checked or moves on to member
 * join.
 */
package com.priretec;

import android.content.Intent;
import android.view.View;

import com.quarenex.wallet.auth.JoinMemberActivity;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.intro.AppAgreementActivity;
import com.quarenex.wallet.push.PushPreference;

public class AppAgreementClickListener
  implements View.OnClickListener
{
  public final AppAgreementActivity activity;
  
  public AppAgreementClickListener(AppAgreementActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Checks run in order, so only the first unticked required box is reported.
    if (!this.activity.check1.isChecked())
    {
      this.activity.showMessage(WebBridge.decode(""), AppData.decodeString(""));
      return;
    }
    if (!this.activity.check2.isChecked())
    {
      this.activity.showMessage(WebBridge.decode(""), AppData.decodeString(""));
      return;
    }
    if (!this.activity.check3.isChecked())
    {
      this.activity.showMessage(WebBridge.decode(""), AppData.decodeString(""));
      return;
    }
    // A default value is stored first and is overwritten below only when push is accepted.
    PushPreference.setGE_F(WebBridge.decode(""));
    CoUtils.setIsPushOn(this.activity.check4.isChecked());
    if (this.activity.check4.isChecked())
    {
      CoUtils.setAgreePushTerms();
      PushPreference.setGE_F(AppData.decodeString(""));
    }
    // The copy lets the extras be read without touching the activity's own intent.
    Intent intent = new Intent(this.activity.getIntent());
    // Continue according to the caller type passed in the intent
    String type = intent.getStringExtra(WebBridge.decode(""));
    if (AppData.decodeString("").equals(type))
    {
      CoUtils.setAgreeTermsCheck(true);
      this.activity.finish();
      return;
    }
    // This type forwards one extra from the incoming intent to the join screen, along with a fixed
    // key/value pair, instead of finishing here.
    if (WebBridge.decode("").equals(type))
    {
      String extra = intent.getStringExtra(AppData.decodeString(""));
      this.activity.startActivityNext(JoinMemberActivity.class, new KeyValue[] { new KeyValue(WebBridge.decode(""), AppData.decodeString("")), new KeyValue(WebBridge.decode(""), extra) });
      return;
    }
    if (AppData.decodeString("").equals(type))
    {
      CoUtils.setAgreeTermsCheck(true);
      this.activity.finish();
      return;
    }
    if (WebBridge.decode("").equals(type))
    {
      CoUtils.setAgreeTermsCheck(true);
      this.activity.finish();
      return;
    }
    if (AppData.decodeString("").equals(type))
    {
      CoUtils.setAgreeTermsCheck(true);
      this.activity.finish();
      return;
    }
    // Only this type records full terms agreement in addition to the check flag.
    if (WebBridge.decode("").equals(type))
    {
      CoUtils.setAgreeTermsCheck(true);
      CoUtils.setAgreeTerms(true);
      this.activity.finish();
      return;
    }
    // An unmatched type keeps the saved push settings but neither finishes nor navigates.
    if (AppData.decodeString("").equals(type))
    {
      CoUtils.setAgreeTermsCheck(true);
      this.activity.finish();
    }
  }
}
