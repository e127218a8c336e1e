/*
 * Base for input blocks that run inside a BaseActivity. It forwards view lookups and keyboard
 * hiding to that activity and opens a selection dialog whose choices are built from the popup
 * type. It also shares one secure keypad helper per activity through a static map. Subclasses
 * supply checkView and initView, and may override onSelectPopupItem to receive the picked position
 * and text.
 */
package com.quarenex.wallet.common.view.context;

import android.app.Activity;
import android.view.View;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.NFilterHelper;
import com.quarenex.wallet.common.dialog.SelectPopupDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

/**
 * 화면 입력 블록(회원, 카드, 본인, 휴대폰, 약관, 로그인 하단)의 공통 부모
 */
public abstract class ContextView {

	public enum SelectPopupType { YEAR, MONTH, DAY, CARD, TELECOMP }

	/** 액티비티 당 하나의 보안키패드 */
	private static final WeakHashMap<Activity, NFilterHelper> nFilterHelpers = new WeakHashMap<Activity, NFilterHelper>();

	private final BaseActivity activityContext;
	protected int selectedCardIndex;

	public ContextView(BaseActivity activityContext) {
		this.activityContext = activityContext;
	}

	public static BaseActivity getHostContext(ContextView view) {
		return view.activityContext;
	}

	public BaseActivity getContext() {
		return activityContext;
	}

	public View findViewById(int id) {
		return activityContext.findViewById(id);
	}

	public NFilterHelper getNFilterHelper() {
		// Before the lookup, entries for other activities that are finishing are dropped. The weak
		// keys also let collected activities disappear on their own.
		Iterator<Activity> it = nFilterHelpers.keySet().iterator();
		while (it.hasNext()) {
			Activity a = it.next();
			if (a != activityContext && a.isFinishing()) {
				it.remove();
			}
		}
		NFilterHelper helper = nFilterHelpers.get(activityContext);
		if (helper == null) {
			// The helper is created on first use and then reused by every view of the same
			// activity.
			helper = new NFilterHelper(activityContext, R.id.root_view, 1);
			nFilterHelpers.put(activityContext, helper);
		}
		return helper;
	}

	public abstract boolean checkView();

	public abstract void initView();

	public void onSelectPopupItem(SelectPopupType type, int index, String item) {
		if (type == SelectPopupType.CARD) {
			selectedCardIndex = index;
		}
	}

	public void show(final SelectPopupType type) {
		new SelectPopupDialog.Builder(activityContext)
				.setData(itemsOf(type))
				.setOnSelectPopupListener(new SelectPopupDialog.OnSelectPopupListener() {
					@Override
					public void onSelectPopupListener(SelectPopupDialog dialog, int position, String which) {
						// The dialog closes before the choice is handed on.
						dialog.dismiss();
						onSelectPopupItem(type, position, which);
					}
				})
				.show();
	}

	public void showSelectPopup(SelectPopupType type) {
		show(type);
	}

	private List<String> itemsOf(SelectPopupType type) {
		List<String> items = new ArrayList<String>();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		switch (type) {
		case YEAR:
			// For the current year Y, card views list Y through Y+10 (11 entries), and other views
			// list Y down to Y-100 (101 entries).
			if (this instanceof CardView) {
				for (int y = year; y <= year + 10; y++) items.add(String.valueOf(y));
			} else {
				for (int y = year; y >= year - 100; y--) items.add(String.valueOf(y));
			}
			break;
		case MONTH:
			// Months and days are two-digit text such as 01, and Locale.US keeps the digits ASCII.
			// Days always run to 31, whatever the month.
			for (int m = 1; m <= 12; m++) items.add(String.format(Locale.US, "%02d", m));
			break;
		case DAY:
			for (int d = 1; d <= 31; d++) items.add(String.format(Locale.US, "%02d", d));
			break;
		// The position passed back is the list index, so 0 means the first entry.
		case CARD:
			items.add("16-digit card");
			items.add("15-digit card");
			break;
		case TELECOMP:
			items.add("Carrier A");
			items.add("Carrier B");
			items.add("Carrier C");
			items.add("Budget carrier");
			break;
		}
		return items;
	}

	public void hideKeyboard() {
		activityContext.hideKeyboard();
	}

	public boolean backPressedToFinish() {
		NFilterHelper helper = nFilterHelpers.get(activityContext);
		// Back first closes an open keypad and returns false to keep the screen. A helper is only
		// looked up here, never created.
		if (helper != null && helper.isOnNFilter()) {
			helper.closeNFilter();
			return false;
		}
		return true;
	}
}
