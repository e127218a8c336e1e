/*
 * Full-width alert dialog on the dialog_alert layout. Its content can be a title, a title image,
 * secret text, a plain or HTML message, a web page or a custom view, with text or image buttons
 * and a close button. The constructor sets up an untitled window with a transparent background and
 * records the screen width, which setResizePositiveButton later uses to decide how the positive
 * button is sized. Each content setter fills its view and makes it visible. A click on a positive
 * or negative control passes a DialogInterface constant and the tag to the listener, then
 * dismisses. The nested Builder gathers settings against a weakly held context.
 */
package com.quarenex.wallet.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.util.RecycleUtils;
import com.quarenex.wallet.common.util.UiUtil;

import java.lang.ref.WeakReference;

public class CustomAlertDialog extends ShinhanBaseDialog implements LeoDialogInterface, View.OnClickListener {

    /**
     * Kept for the dimension lookup when the positive button is resized.
     */
    private Context context;

    private ImageView titleImage;
    private TextView title;
    private TextView secretText;
    private ImageButton negativeImageButton;
    private ImageButton positiveImageButton;
    private LinearLayout positiveImageLayout;
    private LinearLayout positiveButtonLayout;

    private Button negativeButton;
    private Button positiveButton;
    private TextView messageText;
    private WebView messageWeb;
    private LinearLayout contentLayout;
    private Button closeButton;
    private OnDialogClickListener clickListener;
    private Object tag;
    private View customView;
   

    public CustomAlertDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(UiUtil.requestViewFont(context, R.layout.dialog_alert));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(params);

        // The cast needs an Activity. For any other context it throws, the exception is swallowed
        // and screenWidth keeps its -1 default.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth	= dm.widthPixels;
        } 
        catch (Exception e) {}

        initViews();
    }

    private void initViews() {
    }

    @Override
    public void onClick(View v) {
        // The text and image variants of each button share a branch, so both report the same
        // constant. The close button dismisses without notifying the listener, and unrecognised
        // ids do nothing.
        switch (v.getId()) {
            case R.id.shalertdialog_positive_btn:
            case R.id.shalertdialog_positive_img_btn:
                if(clickListener != null) clickListener.onClickAlertDialog(DialogInterface.BUTTON_POSITIVE, tag);
                dismiss();
                break;
            case R.id.shalertdialog_negative_btn:
            case R.id.shalertdialog_negative_img_btn:
                if(clickListener != null) clickListener.onClickAlertDialog(DialogInterface.BUTTON_NEGATIVE, tag);
                dismiss();
                break;
            case R.id.btn_shalert_dialog_close:
                dismiss();
                break;
        }
    }

    @Override
    public void setTitle(CharSequence titletext) {
        // Writes into the layout's own title view and reveals it, because the window's title bar
        // was removed in the constructor.
        title.setText(titletext);
        title.setVisibility(View.VISIBLE);
    }

    public void setTitleImage(int resId) {
        titleImage.setImageResource(resId);
        titleImage.setVisibility(View.VISIBLE);
    }

    public void setCloseBtn(Boolean bln) {
        // false hides the close button and true shows it; a null Boolean throws when it is unboxed
        // here.
        if(!bln) {
            closeButton.setVisibility(View.GONE);
        }
        else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    public void setSecret(CharSequence text) {
        secretText.setText(text);
        secretText.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        // Null leaves the text view as it was; any non-null text, even empty, makes it visible.
        if(message != null) {
            messageText.setText(message);
            messageText.setVisibility(View.VISIBLE);
        }
    }

    public void setAlignment(int align) {
        // 0 centres the message both ways, 1 aligns it left and 2 right, both centred vertically;
        // any other value keeps the current gravity.
        switch(align) {
            case 0:
                messageText.setGravity(Gravity.CENTER);
                break;
            case 1:
                messageText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                messageText.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
                break;
        }
    }

    public void setMessageWeb(final String webBody) {
        // A null body is ignored.
        if(webBody != null) {

            messageWeb.setVisibility(View.VISIBLE);

            messageWeb.setHorizontalScrollBarEnabled(false);

            // If the body contains this RecycleUtils value, it is loaded unchanged. Both
            // loadDataWithBaseURL calls pass the same base URL, MIME type and encoding arguments
            // and no history URL.
            if (webBody.contains(RecycleUtils.iiiiiIiiIi(""))) {
                messageWeb.loadDataWithBaseURL(Manifest.iiiiiIiiIi(""), webBody, RecycleUtils.iiiiiIiiIi(""), Manifest.iiiiiIiiIi(""),null);
            } else {
                StringBuilder sb = new StringBuilder();
                // Inserting at 0 on the empty builder acts like an append, so the result is
                // prefix, cleaned body, suffix. The two replacements run left to right: the first
                // removes every occurrence of one value and the second substitutes another.
                sb.insert(0, RecycleUtils.iiiiiIiiIi(""));
                sb.append(webBody.replace(Manifest.iiiiiIiiIi(""), "").replace(RecycleUtils.iiiiiIiiIi(""), Manifest.iiiiiIiiIi("")));
                sb.append(RecycleUtils.iiiiiIiiIi(""));

                messageWeb.loadDataWithBaseURL(Manifest.iiiiiIiiIi(""), sb.toString(), RecycleUtils.iiiiiIiiIi(""), Manifest.iiiiiIiiIi(""),null);
            }


        }
    }

    public void setMessageWebUrl(final String webUrl) {
        // A null URL is ignored; otherwise the web view is shown and navigates to the URL instead
        // of loading a body.
        if(webUrl != null) {
            messageWeb.setVisibility(View.VISIBLE);
            messageWeb.setHorizontalScrollBarEnabled(false);

            messageWeb.loadUrl(webUrl);

        }
    }

    /**
     * Returns the most recent view passed to setView, or null if none was.
     */
    public View getView() {
		return this.customView;
	}
    
    /**
     * Reveals both the button and its container layout, whereas setNegativeButton reveals only the
     * negative button itself.
     */
    public void setPositiveButton(CharSequence btnText) {
        positiveButton.setText(btnText);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButtonLayout.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(CharSequence btnText) {
        negativeButton.setText(btnText);
        negativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Like setPositiveButton, this reveals the container as well as the image button.
     */
    public void setPositiveImageButton(int resId) {
        positiveImageButton.setImageResource(resId);
        positiveImageButton.setVisibility(View.VISIBLE);
        positiveImageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stays -1 when the constructor's display read fails, and -1 counts as a narrow screen in
     * setResizePositiveButton.
     */
    private int screenWidth = -1;

    // 1 resizes the text buttons, 2 the image buttons.
    public void setResizePositiveButton(int buttonType) {
		// On narrow screens (below 500 px, including the unknown -1) the positive button's params
		// get weight 1 and that same params object is also given to the negative button, so both
		// share one LayoutParams instance. On wider screens only the positive width is fixed to
		// dp_from_px_450. For example, a width of 480 takes the weight branch and 1080 takes the
		// fixed-width branch.
		if (buttonType == 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
            if(screenWidth < 500) {
                params.weight = 1;
                negativeButton.setLayoutParams(params);
            }
            else {
                params.width = (int) context.getResources().getDimensionPixelSize(R.dimen.dp_from_px_450);
            }
            positiveButton.setLayoutParams(params);
		}
		else if (buttonType == 2) {
            // Applies the same width rule to the image buttons; a buttonType other than 1 or 2
            // changes nothing.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) positiveImageButton.getLayoutParams();
            if(screenWidth < 500) {
                params.weight = 1;
                negativeImageButton.setLayoutParams(params);
            }
            else {
                params.width = (int) context.getResources().getDimensionPixelSize(R.dimen.dp_from_px_450);
            }
            positiveImageButton.setLayoutParams(params);

		}
	}

    public void setNegativeImageButton(int resId) {
        negativeImageButton.setImageResource(resId);
        negativeImageButton.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the listener that onClick notifies; with null, button clicks only dismiss.
     */
    public void setOnKeyListener(OnDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setObject(Object tag) {
       this.tag = tag;
    }

    public void setView(View customView) {
    	
    	// Null is ignored. Otherwise the text message is hidden and the view is added to
    	// contentLayout at full width and wrapped height. Each call adds another view, and getView
    	// returns the latest one.
    	if(customView != null) {
    		this.customView = customView;
			messageText.setVisibility(View.GONE);  		
			customView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));		
			contentLayout.addView(customView);
    	}    
	}
    
    /**
     * Same as setView(View), but with layout params chosen by the caller.
     */
    public void setView(View customView, LinearLayout.LayoutParams params) {
    	if(customView != null) {
    		this.customView = customView;
			messageText.setVisibility(View.GONE);  		
			customView.setLayoutParams(params);		
			contentLayout.addView(customView);
    	}    
	}

    /**
     * Collects dialog settings. Defaults are cancelable, centred alignment (0) and no close
     * button.
     */
    public static class Builder {

        private CharSequence title;
        private CharSequence secretText;
        private int titleImageResId;
        private CharSequence messageText = null;
        private String messageWeb = null;
        private String messageWebUrl = null;
        private boolean cancelable = true;
        private int alignment = 0;
        private LeoDialogInterface.OnDialogClickListener clickListener;
        private Object tag;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private int positiveImageResId;
        private int negativeImageResId;
        private View customView;

        /**
         * Held weakly so a retained Builder does not keep the context alive; resources are fetched
         * once so the resource-id setters resolve at call time.
         */
        private WeakReference<Context> contextRef;
        private Resources resources;
        private boolean closeButton = false;
      

        public Builder(Context context) {
            contextRef = new WeakReference<Context>(context);
            resources = context.getResources();
        }

        public Builder setTitle(int resId) {
            title = resources.getString(resId);
            return this;
        }

        public Builder setTitle(CharSequence text) {
            title = text;
            return this;
        }

        public Builder setTitleImage(int resId) {
            titleImageResId = resId;
            return this;
        }

        public Builder setCloseBtn(boolean bool) {
            closeButton = bool;
            return this;
        }

        public Builder setSecret(int resId) {
            secretText = resources.getString(resId);
            return this;
        }

        public Builder setSecret(CharSequence text) {
            secretText = text;
            return this;
        }

        public Builder setMessage(int resId) {
            messageText = resources.getString(resId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            messageText = message;
            return this;
        }

        public Builder setMessageWeb(String webBody) {
            messageWeb = webBody;
            return this;
        }

        public Builder setMessageWebUrl(String webUrl) {
            messageWebUrl = webUrl;
            return this;
        }

        public Builder setAlignment(int alignment) {
            this.alignment = alignment;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int resId) {
            positiveText = resources.getString(resId);
            return this;
        }

        public Builder setPositiveButton(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder setPositiveImageButton(int resId) {
            positiveImageResId = resId;
            return this;
        }

        public Builder setNegativeButton(int resId) {
            negativeText = resources.getString(resId);
            return this;
        }

        public Builder setNegativeButton(CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder setNegativeImageButton(int resId) {
            negativeImageResId = resId;
            return this;
        }

        public Builder setOnKeyListener(OnDialogClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setObject(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setView(View view) {    	

    		this.customView = view;
			
			return this;
    	}
    	
    	/**
    	 * Applies the params to the view at once, so unlike setView(View) this needs a non-null
    	 * view.
    	 */
    	public Builder setView(View view, LinearLayout.LayoutParams params) {    	

    		view.setLayoutParams(params);
    		this.customView = view;
			
			return this;
    	}
    	
      
        /**
         * Creates the dialog, blocks the calling thread for 300 ms, then shows it. An interrupted
         * sleep, or a null from create() that makes the show call throw, is printed and null is
         * returned.
         */
        public CustomAlertDialog show() {
            CustomAlertDialog dialog = create();
            try {
                Thread.sleep(300);
                dialog.show();
            } catch(Exception ex) {
                ex.printStackTrace();
                return null;
            }
            return dialog;
        }

      
        public  CustomAlertDialog create() {
            // Returns null once the weakly held context has been collected; otherwise builds a new
            // dialog on that context.
            if (contextRef.get() == null) {
                return null;
            }

            CustomAlertDialog customDialog = new CustomAlertDialog(contextRef.get());

            return customDialog;
        }
    }
}
