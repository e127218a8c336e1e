/*
 * Each constant pairs a partner code with a package name, looked up by a linear scan.
 */
package com.quarenex.wallet.push;

/**
 * 제휴사 코드별 앱 패키지명
 */
public enum ExternalAppCode {
	NONE("", "");

	private final String code;
	private final String packageName;

	ExternalAppCode(String code, String packageName) {
		this.code = code;
		this.packageName = packageName;
	}

	/**
	 * A null code, or one that no constant holds, returns NONE.
	 */
	public static ExternalAppCode getAppCode(String code) {
		for (ExternalAppCode appCode : values()) {
			if (appCode.code.equals(code)) {
				return appCode;
			}
		}
		return NONE;
	}

	public String getPackageName() {
		return packageName;
	}
}
