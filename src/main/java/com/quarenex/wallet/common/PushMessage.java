/*
 * Holds one push message as a set of string fields fixed at construction, plus a notification ID
 * that is assigned afterwards through setNotificationId. The two constructors differ only in the
 * content URL and HTML, which stay null with the seven-argument one. toString joins every field,
 * including the ID, between separators returned by SHPlugin.xorDecode and Manifest.decode. The
 * static decode helper undoes an alternating two-key XOR.
 */
package com.quarenex.wallet.common;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

/**
 * PUSH 메시지 DTO
 *
 */
public class PushMessage {
	private String msgKey = null;
	private String msgTitle = null;
	private String msgType = null;
	private String code = null;
	private String msgParam1 = null;
	private String msgParam2 = null;
	private String timeNr = null;
	private String contentUrl = null;
	private String contentHtml = null;
	/**
	 * Stays 0 until setNotificationId is called, because neither constructor sets it.
	 */
	private int notificationId;    // Notification Manager ID

	public PushMessage(String msgKey, String msgTitle, String msgType, String code, String msgParam1,
			String msgParam2, String timeNr) {
		this.msgKey = msgKey;
		this.msgTitle = msgTitle;
		this.msgType = msgType;
		this.code = code;
		this.msgParam1 = msgParam1;
		this.msgParam2 = msgParam2;
		this.timeNr = timeNr;
	}

	/**
	 * Use this form when the message carries content. The seven-argument constructor leaves
	 * contentUrl and contentHtml null, and their getters then return null.
	 */
	public PushMessage(String msgKey, String msgTitle, String msgType, String code, String msgParam1,
					   String msgParam2, String timeNr, String contentUrl, String contentHtml) {
		this.msgKey = msgKey;
		this.msgTitle = msgTitle;
		this.msgType = msgType;
		this.code = code;
		this.msgParam1 = msgParam1;
		this.msgParam2 = msgParam2;
		this.timeNr = timeNr;
		this.contentUrl = contentUrl;
		this.contentHtml = contentHtml;
	}

	public String getMsgKey() {
		return msgKey;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getCode() {
		return code;
	}

	public String getMsgParam1() {
		return msgParam1;
	}

	public String getMsgParam2() {
		return msgParam2;
	}

	public String getTimeNr() {
		return timeNr;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public String getContentHtml() {
		return contentHtml;
	}

	public int getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	@Override
	public String toString() {
		// Null fields appear as the text "null", because string concatenation converts them that
		// way.
		return SHPlugin.xorDecode("") + msgKey + Manifest.decode("") + msgTitle +
				SHPlugin.xorDecode("") + msgType + Manifest.decode("") + code +
				SHPlugin.xorDecode("") + msgParam1 + Manifest.decode("") + msgParam2 +
				SHPlugin.xorDecode("") + timeNr +
				Manifest.decode("") + contentUrl + SHPlugin.xorDecode("") + contentHtml +
				Manifest.decode("") + notificationId + SHPlugin.xorDecode("");
	}

	// 뒤에서부터 두 글자씩 XOR 키를 번갈아 적용하여 문자열 복호화
	public static String decode(String s) {
		// Works from the last character toward the first, two at a time. Index i is XORed with
		// 0x49 and index i-1 with 0x6f. For length 4, indexes 3 and 1 use 0x49 and indexes 2 and 0
		// use 0x6f. For length 3, indexes 2 and 0 use 0x49 and index 1 uses 0x6f. A null argument
		// throws NullPointerException at s.length().
		int length = s.length();
		char[] chars = new char[length];
		int i = length - 1;
		while (i >= 0) {
			char charAt = s.charAt(i);
			int next = i - 1;
			chars[i] = (char) (charAt ^ 0x49);
			// Odd lengths end here, after index 0 has taken key 0x49, so index -1 is never read.
			if (next < 0) {
				break;
			}
			i = next - 1;
			chars[next] = (char) (s.charAt(next) ^ 0x6f);
		}
		return new String(chars);
	}

	/**
	 * Returns its argument unchanged.
	 */
	public static String decodeString(String s) { return s; }
}
