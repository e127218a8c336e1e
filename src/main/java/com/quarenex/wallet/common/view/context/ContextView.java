package com.quarenex.wallet.common.view.context;

import android.app.Activity;
import android.view.View;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.NFilterHelper;
import com.quarenex.wallet.common.dialog.SelectPopupDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

/**
 * 입력 폼 블록의 기반 - 호스트 액티비티의 뷰를 찾아 묶고, 보안 키패드와 선택 팝업을 공유한다.
 */
public abstract class ContextView {

	public enum SelectPopupType { YEAR, MONTH, DAY, CARD, TELECOMP }

	// 액티비티마다 보안 키패드 하나
	private static final WeakHashMap<Activity, NFilterHelper> helpers = new WeakHashMap<Activity, NFilterHelper>();

	private final BaseActivity context;
	protected int selectedCardIndex;

	public ContextView(BaseActivity context) {
		this.context = context;
	}

	public static BaseActivity getHostContext(ContextView view) {
		return view.context;
	}

	public BaseActivity getContext() {
		return context;
	}

	public View findViewById(int id) {
		return context.findViewById(id);
	}

	public NFilterHelper getNFilterHelper() {
		NFilterHelper helper = helpers.get(context);
		if (helper == null) {
			helper = new NFilterHelper(context, R.id.root_view, 1);
			helpers.put(context, helper);
		}
		return helper;
	}

	public void hideKeyboard() {
		context.hideKeyboard();
	}

	/** 열린 보안 키패드가 있으면 닫고 false, 없으면 true */
	public boolean backPressedToFinish() {
		NFilterHelper helper = helpers.get(context);
		if (helper != null && helper.isOnNFilter()) {
			helper.closeNFilter();
			return false;
		}
		return true;
	}

	public abstract boolean checkView();

	public abstract void initView();

	public void onSelectPopupItem(SelectPopupType type, int index, String item) {
		if (type == SelectPopupType.CARD) {
			selectedCardIndex = index;
		}
	}

	public void showSelectPopup(SelectPopupType type) {
		show(type);
	}

	public void show(final SelectPopupType type) {
		new SelectPopupDialog.Builder(context)
			.setData(itemsOf(type))
			.setOnSelectPopupListener(new SelectPopupDialog.OnSelectPopupListener() {
				@Override
				public void onSelectPopupListener(SelectPopupDialog dialog, int position, String which) {
					dialog.dismiss();
					onSelectPopupItem(type, position, which);
				}
			})
			.show();
	}

	private List<String> itemsOf(SelectPopupType type) {
		List<String> items = new ArrayList<String>();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		switch (type) {
		case YEAR:
			// 카드 유효기간은 올해부터 10년 뒤까지, 생년은 올해부터 100년 전까지
			if (this instanceof CardView) {
				for (int y = year; y <= year + 10; y++) items.add(String.valueOf(y));
			} else {
				for (int y = year; y >= year - 100; y--) items.add(String.valueOf(y));
			}
			break;
		case MONTH:
			for (int m = 1; m <= 12; m++) items.add(String.format(Locale.US, "%02d", m));
			break;
		case DAY:
			for (int d = 1; d <= 31; d++) items.add(String.format(Locale.US, "%02d", d));
			break;
		case CARD:
			items.add("16-digit card");
			items.add("15-digit card");
			break;
		case TELECOMP:
			items.add("SKT");
			items.add("KT");
			items.add("LG U+");
			items.add("SKT MVNO");
			items.add("KT MVNO");
			items.add("LG U+ MVNO");
			break;
		}
		return items;
	}
}
