/*
 * WebView subclass that turns on remote content debugging for debuggable builds and reports each
 * scroll change, along with the largest vertical scroll offset, to one optional listener.
 */
package com.quarenex.wallet.common.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SchWebView extends WebView {

	private OnScrollListener scrollListener;

	public SchWebView(Context context) {
		super(context);
		enableDebugging();
	}

	public SchWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		enableDebugging();
	}

	public SchWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		enableDebugging();
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	/**
	 * 크롬 디버깅 기능 활성화
	 */
	private void enableDebugging() {
		if(Build.VERSION.SDK_INT >= 19
				&& (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
			// This static switch applies to every WebView in the process, not only this instance.
			WebView.setWebContentsDebuggingEnabled(true);
		}
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (scrollListener != null) {
			// 전체 스크롤 영역에서 보이는 화면 높이를 뺀 값
			int scrollHeight = computeVerticalScrollRange() - getHeight();
			// The listener runs before the superclass handles the change.
			scrollListener.onScroll(l, t, oldl, oldt, scrollHeight);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public interface OnScrollListener {
		void onScroll(int l, int t, int oldl, int oldt, int scrollHeight);
	}

}
