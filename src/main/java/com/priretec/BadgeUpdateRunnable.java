/*
 * Runnable that captures a badge count and an alarm count when it is built, and passes both to the
 * activity's setBadges when run.
 */
package com.priretec;

import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.webapp.plugin.SHBadgeInfoPlugin;

// Applies the badge values to the web view activity.
public class BadgeUpdateRunnable implements Runnable {
    public final WebViewActivity activity;
    public final int badgeCount;
    public final int alarmCount;
    public final SHBadgeInfoPlugin plugin;

    public BadgeUpdateRunnable(SHBadgeInfoPlugin plugin, WebViewActivity webViewActivity,
                               int badgeCount, int alarmCount) {
        this.plugin = plugin;
        this.activity = webViewActivity;
        this.badgeCount = badgeCount;
        this.alarmCount = alarmCount;
    }

    @Override
    public void run() {
        // These are the values captured at construction, so later changes in the caller do not
        // affect what is applied.
        activity.setBadges(badgeCount, alarmCount);
    }
}
