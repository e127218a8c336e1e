/*
 * Lists stored push messages and time-limited deal alarms in a web page and opens a tapped message
 * in PushDetailActivity. clearCurrentActivity rebuilds the page's list after every page load and
 * whenever a detail screen returns with any result other than 256. The rebuild sends deal alarms
 * whose end time is still ahead and deletes expired or undated ones. It then trims stored pushes
 * and sends each one as a JSON item, followed by the count. The refresh receiver is registered
 * only between onResume and onPause, and reloadList lets other classes run the private rebuild.
 */
package com.quarenex.wallet.push;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.priretec.PushListReceiver;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.db.adapter.AlarmAdapter;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushListActivity extends WebViewActivity
{
    /**
     * Registered in onResume and unregistered in onPause; the two calls must stay paired, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private BroadcastReceiver refreshReceiver = new PushListReceiver(this);

    public static void reloadList(PushListActivity activity)
    {
        activity.clearCurrentActivity();
    }

    @Override
	public void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		this.setActivityTransitionMode(9);
		this.setDisplayLevel(9);
		this.setTitleBarVisibility(true);
		this.loadUrl2(SHPlugin.xorDecode(""));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		registerReceiver(refreshReceiver, new IntentFilter(SHPlugin.xorDecode("")));
	}

	@Override
	public void onPause()
	{
		super.onPause();
		unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 256 is the result PushDetailActivity sets after storing an internal link, so the list
		// closes as well. Any other result, including a cancel, rebuilds the list so read markers
		// are refreshed.
		if(resultCode==256)
		{
			this.finish();
		}
		else
		{
			clearCurrentActivity();
		}
	}
	
	@Override
	public String needToLoadUrl()
	{
		return SHPlugin.xorDecode("");
	}

    @Override
    public void handleCommand(String command, Map<String, String> param)
    {
        super.handleCommand(command, param);

        if (command.equals(WebBridge.decode("")))
        {
            // Opens the detail screen for the key the page passed in param, with request code 256
            // so its result comes back to onActivityResult.
            startActivityNext(PushDetailActivity.class,
                    256, new KeyValue[]{
                            new KeyValue(SHPlugin.xorDecode(""),
                                         param.get(WebBridge.decode("")))});
        }

    }

    @Override
    public void onPageFinished(String url)
    {
        super.onPageFinished(url);
        clearCurrentActivity();
    }
	
	private String formatDate(long time) throws ParseException
	{
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(WebBridge.decode(""));
        return simpleDateFormat.format(time);
	}

    /**
     * Chooses between two output patterns. The boundary is today's date formatted by sdf1 plus a
     * decoded suffix, then parsed by sdf2. Timestamps before that boundary use one pattern; later
     * ones use the other.
     */
    private String formatTime(long time) throws ParseException
	{
        String date;
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat(WebBridge.decode(""));

        SimpleDateFormat sdf2 = new SimpleDateFormat(SHPlugin.xorDecode(""));

        String simpleToday = sdf1.format(ca.getTime());

        Date today = sdf2.parse(simpleToday + WebBridge.decode(""));
        if (today.getTime() > time)
        {
            date = SHPlugin.xorDecode("");
        }
        else
        {
            date = WebBridge.decode("");
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(date);
        return simpleDateFormat.format(time);
    }

    // 금액 푸시 알람의 경우 알람 시간 지난 뒤. 리스트를 삭제 시켜야 하는 경우를 처리 합니다.

    private void clearCurrentActivity()
    {
        // Sent before any items, so the page receives this call ahead of the rebuilt list.
        getWebBridge().call(WebBridge.decode(""), "");

        // 금액 푸시 리스트를 추출해 옵니다.
        AlarmAdapter adapter = AlarmAdapter.instance();
        List<AlarmData> list = adapter.selectAllNowDeal();

        // 현재 시간을 비교용 문자열로 만듭니다.
        Calendar c = Calendar.getInstance();
        // Builds the current time as a digit string in year, month, day, hour, minute, second
        // order, so it can be compared numerically with stored end dates through Long.parseLong.
        // The comparison is only meaningful when both strings use the same fixed-width digit
        // layout.
        String currentTime = String.format(SHPlugin.xorDecode(""), c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
                                           c.get(Calendar.MINUTE), c.get(Calendar.SECOND));

        if (list.size() > 0)
        {
            for (AlarmData ad : list)
            {
                String data = ad.getJsonData();

                if (ad != null)
                {
                    // 종료 일시가 없는 경우 무조건 삭제
                    if(ad.getNowDealEndDate() == null || ad.getNowDealEndDate().equals(""))
                    {
                        adapter.deleteNowdeal(ad.getMessageKey());
                    }
                    else //종료일시가 존재하는 경우
                    {
                        // 현재시간 비교를 통해서 유효 시간 내인 경우 데이터 추가
                        if (Long.parseLong(ad.getNowDealEndDate()) > Long.parseLong(currentTime))
                        {
                            getWebBridge().call(WebBridge.decode(""), data);
                        } else {
                            // 현재시간 비교를 통해서 유효기간을 지났을 경우 DB에서 즉각 삭제
                            adapter.deleteNowdeal(ad.getMessageKey());
                        }
                    }
                }
            }
        }

        // Refreshes the push store before the list is read, so the items below reflect its current
        // state.
        PushDBManager.getInstance(this).refreshList();

        List<PushData> pushDataList = PushDBManager.getInstance(this).getPushDataList();
        if (pushDataList.size() >= 1)
        {
            int pushListsize = pushDataList.size();
            // Passes the registration time of the list's last entry to deleteDataLimit60. The list
            // already fetched is still sent in full.
            PushDBManager.getInstance(this).deleteDataLimit60(pushDataList.get(pushListsize - 1).getRg_dt());

            for (PushData data : pushDataList)
            {
                try
                {
                    //tagPositioin : 0
                    String tag;
                    MessageType type;
                    // Uses the same tag rule as PushDetailActivity, so list items and the detail
                    // screen get the same subject prefix.
                    if(data.getLnk_vl().contains(SHPlugin.xorDecode("")))
                    {
                        tag = data.getLnk_vl().split(WebBridge.decode(""))[0];
                        type = MessageType.getMessageType(tag);
                    }
                    else
                    {
                        type = MessageType.TYPE_NONE;
                    }

                    JSONObject jsonObject = new JSONObject();
                    //(리스트) 항목 추가
                    jsonObject.put(SHPlugin.xorDecode(""), data.getTt_key());
                    jsonObject.put(WebBridge.decode(""), type.getDetailTag() + data.getTit());
                    jsonObject.put(SHPlugin.xorDecode(""), data.getExp());
                    // Items with a positive read time get an empty string; unread items get the
                    // decoded marker.
                    jsonObject.put(WebBridge.decode(""), data.getRd_dt() > 0 ? "" : SHPlugin.xorDecode(""));
                    jsonObject.put(WebBridge.decode(""), formatDate(data.getRg_dt()));

                    Loggers.d(jsonObject.toString());
                    getWebBridge().call(SHPlugin.xorDecode(""), jsonObject);
                }
                catch(JSONException e)
                {
                }
                catch(ParseException e)
                {
                }
            }
        }

        // The count is the size of the fetched list, so it includes any items that were dropped by
        // exceptions.
        getWebBridge().call(WebBridge.decode(""), pushDataList.size());
    }
}
