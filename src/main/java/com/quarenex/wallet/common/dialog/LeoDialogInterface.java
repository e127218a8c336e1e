package com.quarenex.wallet.common.dialog;

import android.view.View;
import android.widget.AdapterView;

public interface LeoDialogInterface {
	
	/**
	 * Codes passed as "which" to onClickAlertDialog. The values -1 to -3 equal Android's
	 * DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL.
	 */
	public static final int BUTTON_POSITIVE = -1;
	public static final int BUTTON_NEGATIVE = -2;
	public static final int BUTTON_NEUTRAL  = -3;
	public static final int BUTTON_CLOSE = -4;
	public static final int BUTTON_BANNER = -5;
	
	public interface OnDialogItemClickListener{
		
		/**
		 * adapterView 클릭 했을때 event 발생
		 */
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	public interface OnDialogClickListener {
		
		/**
		 * which dialog code
		 * object object 를 전달하고 싶으면 setObject 를 사용한다.
		 * @param which
		 */
		public void onClickAlertDialog(int which, Object object);
	}

}
