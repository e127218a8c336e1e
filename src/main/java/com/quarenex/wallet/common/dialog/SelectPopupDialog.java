/*
 * Shows a full-width popup with a title and a list of strings, and reports the tapped row's
 * position and item to a selection listener. The nested Builder gathers the title, data, listener
 * and cancelability. Its create() builds the dialog, hands it the data and wires the listener, and
 * its show() creates and displays the dialog. The list adapter is constructed with the dialog
 * itself, and getDialogContext exposes the context the dialog was created with.
 */
package com.quarenex.wallet.common.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.priretec.SelectPopupAdapter;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.util.UiUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectPopupDialog extends ShinhanBaseDialog implements AdapterView.OnItemClickListener{
	
	private Context context;
	private TextView titleView;
	/**
	 * Replaced wholesale by setData. The builder passes its data through as is, so this field
	 * becomes null when no data was set.
	 */
	public  List<String> items = new ArrayList<String>();

	/**
	 * Field initializers run after super(context) but before the constructor body, so the adapter
	 * already exists when initViews attaches it to the list.
	 */
	public SelectPopupAdapter adapter = new SelectPopupAdapter(this);
	private OnSelectPopupListener listener;
	
	// 어댑터에서 다이얼로그 생성 시의 컨텍스트를 가져올 때 사용
	public static Context getDialogContext(SelectPopupDialog dialog){
		return dialog.context;
	}
    public static class Builder {
        private Resources resources;
        private OnSelectPopupListener listener;
        private Object attachedObject;
        private WeakReference<Context> contextRef;
        private CharSequence title;
        private List<String> data;
        private View view;
        private boolean cancelable = true;
        private int flags = 0;
        @SuppressWarnings("unused")
		private int spare;

        public Builder(Context context) {
            contextRef = new WeakReference<Context>(context);
            resources = context.getResources();
        }

        public Builder setTitle(int titleId) {
            this.title = resources.getString(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setOnSelectPopupListener(OnSelectPopupListener listener) {
            this.listener = listener;
            return this;
        }
        
        public Builder setObject(Object object) {
    		this.attachedObject = object;
    		return this;
    	}
            
        public Builder setView(View view) {
            this.view = view;
            return this;
        }
        
        public Builder setData(List<String> aList) {
            this.data = aList;
            return this;
        }
 
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Waits 300 ms on the calling thread and then shows the dialog. A null from create() makes
         * dialog.show() throw, and the exception is caught so that show() returns null.
         */
        public SelectPopupDialog show() {
            SelectPopupDialog dialog = create();
            
            try {
                Thread.sleep(300);
                dialog.show();
                return dialog;
            } catch (Exception e) {
            	e.printStackTrace();
                dialog = null;
                return dialog;
            }
        }

        public SelectPopupDialog create() {
            if (contextRef.get() == null){
            	return null;            	
            }
            
            SelectPopupDialog dialog = new SelectPopupDialog(contextRef.get());
            // setData runs after the constructor, so the adapter is already attached to the list
            // when the items are replaced.
            dialog.setData(data);
            
            if (title != null && title.length() > 0) {
            	dialog.setTitle(title);
            }
            dialog.setOnSelectPopupListener(listener);
            // setCancelable is the platform Dialog setting that decides whether the back key
            // cancels the dialog.
            dialog.setCancelable(cancelable);

            return dialog;
        }
    }

    public SelectPopupDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(UiUtil.requestViewFont(context, R.layout.dialog_select_popup));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(lp);

        initViews();
    }

    /**
     * Public, so code outside the dialog can reach the list view after construction.
     */
    public ListView lstSelect;
    private void initViews() {
    	
    	titleView = (TextView) findViewById(R.id.txt_popup_title);
    	UiUtil.requestViewFont(context, titleView);
    	lstSelect = (ListView)findViewById(R.id.lst_select_popup);
    	
    	lstSelect.setAdapter(this.adapter);
    	
        lstSelect.setOnItemClickListener(this);
        
    }
    
    public void setData(List<String> aList) {    	
        this.items = aList;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		if (listener != null) {
			listener.onSelectPopupListener(SelectPopupDialog.this, i,adapter.getItem(i));
		}
    }
    
    @Override
    public void setTitle(CharSequence text) {
    	titleView.setText(text);
    }    
    
    /**
     * Replaces any earlier listener; with null, row taps are ignored.
     */
    public void setOnSelectPopupListener(OnSelectPopupListener listener) {
    	this.listener = listener;
    }
    
    public static interface OnSelectPopupListener {
		public void onSelectPopupListener(SelectPopupDialog dialog,int position, String which);
	}
}
