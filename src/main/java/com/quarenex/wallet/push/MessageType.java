/*
 * Each constant pairs a lookup tag with the title prefixes for the notification and the detail
 * view; lookup is a linear scan by tag.
 */
package com.quarenex.wallet.push;

/**
 * 푸시 메세지 종류별 제목 머리말 (알림 / 상세)
 */
public enum MessageType {
	TYPE_NONE("", "", "");

	private final String tag;
	private final String notiTag;
	private final String detailTag;

	MessageType(String tag, String notiTag, String detailTag) {
		this.tag = tag;
		this.notiTag = notiTag;
		this.detailTag = detailTag;
	}

	/**
	 * Null or unknown tags fall back to TYPE_NONE.
	 */
	public static MessageType getMessageType(String tag) {
		for (MessageType type : values()) {
			if (type.tag.equals(tag)) {
				return type;
			}
		}
		return TYPE_NONE;
	}

	public String getNotiTag() {
		return notiTag;
	}

	public String getDetailTag() {
		return detailTag;
	}
}
