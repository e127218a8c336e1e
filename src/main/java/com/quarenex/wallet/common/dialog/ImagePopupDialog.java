/*
 * Shows a full-width popup with an optional title, a content image and either a one-button or a
 * two-button row, and reports which button was pressed to a click listener along with a
 * caller-supplied object. The nested Builder collects text, image, listener and object. Its
 * create() applies them to a new dialog in a fixed order, and its show() creates and then displays
 * that dialog. Every button press calls the listener first and then dismisses the dialog.
 */
package com.quarenex.wallet.common.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.util.UiUtil;

import java.lang.ref.WeakReference;

public class ImagePopupDialog extends ShinhanBaseDialog implements LeoDialogInterface, View.OnClickListener {
	
	private Context context;
	private Button okButton;					// 확인 버튼
	private Button joinButton;					// 가입 하기 버튼
	private Button cancelButton;				// 취소 버튼
	private Button closeButton;					// 닫기 버튼
	private TextView titleView;					// 타이틀 텍스트 뷰
	private ImageView contentImage;				// 컨텐츠 이미지
	private ViewGroup buttonsOneLayout;			// 버튼 1개 버전 레이아웃
	private ViewGroup buttonsTwoLayout;			// 버튼 2개 버전 레이아웃
    private OnDialogClickListener clickListener;// 버튼 클릭 과련 리스너
    /**
     * Passed unchanged as the second argument of every listener callback; it stays null unless
     * setObject is called.
     */
    private Object attachedObject = null;		// 리스너에 전달할 오브젝트 파라미터

    public static class Builder {
        private Resources resources;
        private Object attachedObject;
        /**
         * Holds the context weakly, so create() returns null once that context has been collected.
         */
        private WeakReference<Context> contextRef;
        private OnDialogClickListener listener;
        private CharSequence title;
        private CharSequence message = null;
        private CharSequence positiveButtonText;
        private CharSequence negativeButtonText;
        private CharSequence naturalButtonText;
        /**
         * Zero, the default, means no image; create() applies only positive ids.
         */
        private int contentImageRes;
        private View view;
        private boolean cancelable = true;
        private int flags = 0;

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

        public Builder setContentImage(int imageResource) {
            this.contentImageRes = imageResource;
            return this;
        }

        public Builder setPositiveButton(int textId) {
            this.positiveButtonText = resources.getString(textId);
            return this;
        }
        
        public Builder setPositiveButton(CharSequence text) {
            this.positiveButtonText = text;
            return this;
        }
        
        public Builder setNegativeButton(int textId) {
        	this.negativeButtonText = resources.getString(textId);
        	return this;
        }

        public Builder setNegativeButton(CharSequence text) {
            this.negativeButtonText = text;
            return this;
        }
        
        public Builder setNaturalButton(int textId) {
            this.naturalButtonText = resources.getString(textId);
            return this;
        }
        
        public Builder setNaturalButton(CharSequence text) {
            this.naturalButtonText = text;
            return this;
        }

        public Builder setObject(Object object){
    		this.attachedObject = object;
    		return this;
    	}
       
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Blocks the calling thread for 300 ms before displaying. If create() returned null,
         * dialog.show() throws a NullPointerException, which is caught and printed, and null is
         * returned, so callers must handle a null result.
         */
        public ImagePopupDialog show() {
            ImagePopupDialog dialog = create();
            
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

        public ImagePopupDialog create() {
            if (contextRef.get() == null){
            	return null;
            }
            
            ImagePopupDialog dialog = new ImagePopupDialog(contextRef.get());
            
            if (title != null && title.length() > 0) {
            	dialog.setTitle(title);
            }
            
            // The listener stored here is the one onClick calls for every button.
            dialog.setOnKeyListener(listener);
            dialog.setObject(attachedObject);
            dialog.setCancelable(cancelable);
            
            if (contentImageRes > 0) {
                dialog.setContentImage(contentImageRes);
            }
            
            // Order matters for the layout: positive and negative each switch to the two-button
            // row, and the natural button, applied last, hides that row again. For example,
            // setting both positive and natural text leaves the two-button row hidden.
            if (positiveButtonText != null) {
            	dialog.setPositiveButton(positiveButtonText);
            }
            
            if (negativeButtonText != null) {
            	dialog.setNegativeButton(negativeButtonText);
            }
            
            if (naturalButtonText != null) {
            	dialog.setNaturalButton(naturalButtonText);
            }
            
            return dialog;
        }

		public Builder setOnKeyListener(OnDialogClickListener listener) {
			this.listener = listener;
			return this;
		}
    }

    /**
     * The title feature is requested before setContentView because Android accepts
     * requestWindowFeature only before content is set. The transparent background leaves only the
     * layout's own drawing visible, and FILL_PARENT makes the window span the screen width.
     */
    public ImagePopupDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(UiUtil.requestViewFont(context, R.layout.dialog_popup));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(lp);

        // initViews looks up the title, image and buttons by id, so it needs the content view to
        // be set first.
        initViews();
    }

    private void initViews() {
    	titleView = (TextView) findViewById(R.id.txt_popup_title);
    	UiUtil.requestViewFont(context, titleView);
        contentImage = (ImageView) findViewById(R.id.img_popup_content);
        okButton   = (Button) findViewById(R.id.btn_popup_ok);
        joinButton   = (Button) findViewById(R.id.btn_popup_join);
        cancelButton = (Button) findViewById(R.id.btn_popup_cancel);
        closeButton = (Button) findViewById(R.id.btn_popup_close);
        // All four buttons share this dialog as their listener, and onClick tells them apart by
        // view id.
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }
    
    public void setContentImage(int imageResourceId) {
    	contentImage.setImageResource(imageResourceId);
    }
    
    @Override
    public void onClick(View v) {
        // Maps buttons to callback codes: join gives BUTTON_POSITIVE, cancel and close both give
        // BUTTON_NEGATIVE, and ok gives BUTTON_NEUTRAL. The listener runs before dismiss, so the
        // dialog is still showing while it runs.
        switch (v.getId()) {
	        case R.id.btn_popup_join:
	            if (clickListener != null) {
	            	clickListener.onClickAlertDialog(LeoDialogInterface.BUTTON_POSITIVE, attachedObject);
	            }
	            this.dismiss();
	            break;
	        case R.id.btn_popup_cancel:
	        case R.id.btn_popup_close:
	        	if (clickListener != null) {
	        		clickListener.onClickAlertDialog(LeoDialogInterface.BUTTON_NEGATIVE, attachedObject);
	        	}
	        	this.dismiss();
	        	break;
	        case R.id.btn_popup_ok:
	        	if (clickListener != null) {
	        		clickListener.onClickAlertDialog(LeoDialogInterface.BUTTON_NEUTRAL, attachedObject);
	        	}
	        	this.dismiss();
	        	break;
        }
    }
    
    /**
     * Positive and negative text both go into the two-button row, so either call swaps the
     * one-button row out for it.
     */
    public void setPositiveButton(CharSequence text) {
    	joinButton.setText(text);
    	findViewById(R.id.dialog_btns_one).setVisibility(View.GONE);
    	findViewById(R.id.dialog_btns_two).setVisibility(View.VISIBLE);
    }
    
    public void setNegativeButton(CharSequence text) {
    	cancelButton.setText(text);
    	findViewById(R.id.dialog_btns_one).setVisibility(View.GONE);
    	findViewById(R.id.dialog_btns_two).setVisibility(View.VISIBLE);
    }
    
    /**
     * Hides the two-button row and leaves the one-button row's visibility as it was.
     */
    public void setNaturalButton(CharSequence text) {
    	okButton.setText(text);
    	findViewById(R.id.dialog_btns_two).setVisibility(View.GONE);
    }
    
    @Override
    public void setTitle(CharSequence text) {
    	titleView.setText(text);
    }
    
    /**
     * Replaces any earlier listener; with null, a button press only dismisses the dialog.
     */
    public void setOnKeyListener(OnDialogClickListener listener) {
    	clickListener = listener;
    }
    
    public void setObject(Object object){
		this.attachedObject = object;
	}
}
