/*
 * Each constant pairs an API name, which is also its tag, with a path that is joined to the
 * current host on each call.
 */
package com.quarenex.wallet.push;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.network.NetworkInfo;

/**
 * 푸시 REST API 목록 (API 이름과 경로)
 */
public enum PushURL {
	REQUEST_TOKEN(Manifest.decodeString(""), Manifest.decodeString("")),
	RETRIEVE_PUSH_AGREE(Manifest.decodeString(""), Manifest.decodeString("")),
	REGISTER_PUSH_AGREE(Manifest.decodeString(""), Manifest.decodeString("")),
	RETRIEVE_PUSH_BODYMSG(Manifest.decodeString(""), Manifest.decodeString("")),
	RETRIEVE_PUSH_LIST_UNREAD(Manifest.decodeString(""), Manifest.decodeString(""));

	public final String apiName;
	private final String path;

	PushURL(String apiName, String path) {
		this.apiName = apiName;
		this.path = path;
	}

	public String getTag() {
		return apiName;
	}

	public String getUrl() {
		// The host is read on each call, so URLs follow server type switches; no separator is
		// added.
		return NetworkInfo.ALLTHAT_BASE_HOST() + path;
	}
}
