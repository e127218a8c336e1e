/*
 * List adapter for a SelectPopupDialog. It reads dialog.items on every call instead of keeping a
 * copy, so changes show on the next refresh.
 */
package com.priretec;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarenex.wallet.common.dialog.SelectPopupDialog;

// Rows of a SelectPopupDialog, read from the dialog's current list on every call.
public class SelectPopupAdapter extends BaseAdapter {
    public final SelectPopupDialog dialog;

    public SelectPopupAdapter(SelectPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return dialog.items == null ? 0 : dialog.items.size();
    }

    @Override
    public String getItem(int position) {
        // Assumes position is below getCount(), as list views guarantee; a null items list never
        // gets here because the count is 0.
        return dialog.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused; only a new one is inflated, using the dialog's context.
        if (row == null) {
            // attachToRoot is false because the list view adds the row itself; parent only
            // supplies layout params.
            row = LayoutInflater.from(SelectPopupDialog.getDialogContext(dialog)).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position));
        return row;
    }
}
