/*
 * Builds and shows alert dialogs for an activity. showDialog builds a plain dialog whose two
 * buttons use NoOpDialogListener and FinishClickListener. showCustomDialog inflates a layout into
 * a view, sets up its toggle from a stored flag, then shows it with ConfirmClickListener and
 * CancelDialogListener. The listeners reach the helper's activity, context and toggle state
 * through the static accessors at the end of the class.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ToggleButton;

import com.melvivio.nfilter.util.NFilterLOG;

import java.util.Map;

public class DialogHelper {
    private Context context = null;
    private Activity activity = null;
    private String packageName = null;
    private View view = null;
    private boolean toggled = false;

    public DialogHelper(Context context,String packageName){
        this.context = context;
        // The context must really be an Activity, or this cast throws ClassCastException; the
        // activity is needed for its layout inflater and resources.
        this.activity = (Activity)this.context;
        this.packageName = packageName;
    }

    /**
     * Reads the title and the button and message texts from the map by decoded keys; a missing key
     * gives null, which the builder receives as is.
     */
    public void showDialog(final Map<String,String> resource){

        final String title = resource.get(FlagStore.decodeString(""));
        final String message2 = resource.get(KeypadController.decodeString(""));
        final String message3 = resource.get(FlagStore.decodeString(""));
        final String message4 = resource.get(KeypadController.decodeString(""));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(title).setMessage(message4).setPositiveButton(message2, new NoOpDialogListener(this))
                .setNegativeButton(message3, new FinishClickListener(this))
                .show();

    }

    public void showCustomDialog(final Map<String,String> resource){

        // Both id entries must be present and numeric, since Integer.parseInt throws
        // NumberFormatException on null or non-numeric text.
        final int screenresId =  Integer.parseInt(resource.get(FlagStore.decodeString("")));  // layout
        final Integer resourceId = Integer.parseInt(resource.get(KeypadController.decodeString("")));
        final String title = resource.get(FlagStore.decodeString(""));
        final String message2 = resource.get(KeypadController.decodeString(""));
        final String message3 = resource.get(FlagStore.decodeString(""));
        final String message4 = resource.get(KeypadController.decodeString(""));

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflating with a null parent gives a detached view, which setView later hands to the
        // dialog.
        view = inflater.inflate(screenresId, null);

        // Must run after the inflate above, because it looks the toggle button up inside view.
        loadToggleState();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(title).setPositiveButton(message2, new ConfirmClickListener(this))
                .setNegativeButton(message3,new CancelDialogListener(this)).setView(view)
                .show();

    }

    /**
     * Sets the toggle's checked state from the stored flag and attaches ToggleClickListener. If
     * reading the flag throws, the exception is only logged and toggled keeps its previous value
     * (false on a new helper).
     */
    private void loadToggleState(){
        try{
            toggled = new FlagStore(context).readFlag();
        }catch(Exception exception){
            NFilterLOG.i(FlagStore.decodeString(""), KeypadController.decodeString("")+exception);
        }
        // The button is found by a name resolved at run time in the given package, so the inflated
        // layout has to contain a view with that identifier.
        ToggleButton button = (ToggleButton)view.findViewById(activity.getResources().getIdentifier(FlagStore.decodeString(""), KeypadController.decodeString(""), packageName));
        button.setChecked(toggled);
        button.setOnClickListener(new ToggleClickListener(this));

    }

    /**
     * Static accessors let the dialog listeners read and change this helper's private state.
     */
    public static Activity getActivity(DialogHelper helper){
        return helper.activity;
    }
    /**
     * Returns the value it stores, so a caller can set and use the state in one expression.
     */
    public static boolean setToggled(DialogHelper helper, boolean isToggled){
        helper.toggled = isToggled;
        return isToggled;
    }
    public static boolean isToggled(DialogHelper helper){
        return helper.toggled;
    }
    public static Context getContext(DialogHelper helper){
        return helper.context;
    }
}
