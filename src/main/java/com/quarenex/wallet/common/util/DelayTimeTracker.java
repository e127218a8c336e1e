/*
 * Records the start time in milliseconds of each keyed request in a shared instance.
 */
package com.quarenex.wallet.common.util;

import com.priretec.DelayTimeTrackerHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 요청별 시작 시각을 기록한다 (NetworkManager: 전문 이름 + 태그).
 */
public class DelayTimeTracker {
	private final Map<String, Long> startTimes = new HashMap<String, Long>();

	public DelayTimeTracker(Object unused) {
	}

	public static DelayTimeTracker getInstance() {
		return DelayTimeTrackerHolder.INSTANCE;
	}

	public void setTime(String key) {
		// A repeated key overwrites its earlier start time.
		startTimes.put(key, System.currentTimeMillis());
	}
}
