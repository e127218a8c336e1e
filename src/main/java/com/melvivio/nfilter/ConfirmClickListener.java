/*
 * Dialog button listener that saves the helper's toggle state through FlagStore. When the toggle
 * is on, it builds network parameters and shows a further dialog with them. A null map from
 * NetworkParamsBuilder, returned when Wi-Fi is not connected or connecting, means no dialog is
 * shown.
 */
package com.melvivio.nfilter;

import android.content.DialogInterface;

import java.util.Map;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
	public final DialogHelper owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new FlagStore(DialogHelper.getContext(owner)).writeFlag(DialogHelper.isToggled(owner));
		if (DialogHelper.isToggled(owner)) {
			NetworkParamsBuilder networkInfoProvider = new NetworkParamsBuilder();
			Map<String, String> networkParams = networkInfoProvider.buildNetworkParams(DialogHelper.getContext(owner));
			if (networkParams != null) {
				owner.showDialog(networkParams);
			}
		}
	}

    public ConfirmClickListener(DialogHelper owner) {
        this.owner = owner;
    }
}
