/*
 * Chooses the API host from string resources by a static server type, REAL by default. Each URL
 * method reads the host at call time, so switching the type affects later calls.
 */
package com.quarenex.wallet.common.network;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.ShApplication;

/**
 * Server type and hosts; each host is read from the string resource of the current server type.
 */
public class NetworkInfo {
	public enum ServerType { DEV, TST, REAL }

	private static ServerType currentServer = ServerType.REAL;

	public static void setCurrentServer(ServerType type) {
		currentServer = type;
	}

	public static ServerType getCurrentServer() {
		return currentServer;
	}

	public static String getApiHost() {
		int id = currentServer == ServerType.DEV ? R.string.server_host_dev
				: currentServer == ServerType.TST ? R.string.server_host_tst : R.string.server_host_real;
		return ShApplication.getContext().getString(id);
	}

	public static String ALLTHAT_BASE_HOST() {
		return getApiHost();
	}

	public static String TERMS_URL() {
		return ALLTHAT_BASE_HOST();
	}

	/**
	 * The path is appended as is, with no separator added.
	 */
	public static String makeUrl(String path) {
		return ALLTHAT_BASE_HOST() + path;
	}
}
