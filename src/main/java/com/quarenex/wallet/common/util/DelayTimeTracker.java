package com.quarenex.wallet.common.util;

import com.priretec.DelayTimeTrackerHolder;

/**
 * 요청별 경과 시간 기록 (직전 기록부터의 시간을 로그로 남긴다)
 */
public class DelayTimeTracker {
    private long lastTime;

    public DelayTimeTracker(Object unused) {
        lastTime = System.currentTimeMillis();
    }

    public static DelayTimeTracker getInstance() {
        return DelayTimeTrackerHolder.INSTANCE;
    }

    public synchronized void setTime(String tag) {
        long now = System.currentTimeMillis();
        Loggers.d(tag + " " + (now - lastTime));
        lastTime = now;
    }
}
