/*
 * Contract through which NetworkManager reports a request's parsed response or its error.
 */
package com.quarenex.wallet.common.network;

import com.quarenex.wallet.common.network.data.ALLTData;

public interface NetworkCallback {
	public boolean onHandleResponseBody(ALLTData apiData, String id);

	public boolean onHandleError(ALLTData apiData, String id, Throwable e);
}
