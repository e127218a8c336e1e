/*
 * Provides an ImageButton whose spoken accessibility text can be swapped. Both accessibility hooks
 * ask one predicate. When it holds, they expose the stored no-headset description instead of the
 * button's own content. The setters must run before the node or event is built for the swap to
 * take effect.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;

import com.melvivio.nfilter.util.HeadSetIntentReceiver;

/*
 * 키패드 버튼
 * 헤드셋이 없고 스피커 톡백을 쓰지 않으면 키 내용 대신 안내 문구를 읽어 준다.
 * */
public class NFilterButton extends ImageButton
{
	/**
	 * When true, the key's own content is read even when no headset is plugged in.
	 */
	private boolean useTalkbackViaSpeaker = false;
	/**
	 * A blank key always uses the description, whatever the headset or speaker setting.
	 */
	private boolean isSerialBlankButton = false;
	private String noHeadsetDescription = null;

	public NFilterButton(Context context)
	{
		super(context);
	}

	public NFilterButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public NFilterButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public void setUseTalkbackViaSpeaker(boolean use)
	{
		useTalkbackViaSpeaker = use;
	}

	public void setNoHeadsetDescription(String description)
	{
		noHeadsetDescription = description;
	}

	public void setIsSerialBlankButton(boolean blank)
	{
		isSerialBlankButton = blank;
	}

	/*
	 * 키 내용 대신 안내 문구를 읽어야 하는지
	 * */
	private boolean useNoHeadsetDescription()
	{
		if (isSerialBlankButton)
			return true;
		// Headset state is read on every call, so plugging one in changes the very next
		// announcement.
		return !useTalkbackViaSpeaker && !HeadSetIntentReceiver.getInstance(getContext()).isPlugged();
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info)
	{
		super.onInitializeAccessibilityNodeInfo(info);
		// A null description clears the node's content description when the swap applies.
		if (useNoHeadsetDescription())
			info.setContentDescription(noHeadsetDescription);
	}

	@Override
	public void onPopulateAccessibilityEvent(AccessibilityEvent event)
	{
		// Skips super, so the event carries only the description and none of the default text.
		if (useNoHeadsetDescription())
			event.getText().add(noHeadsetDescription);
		else
			super.onPopulateAccessibilityEvent(event);
	}
}
