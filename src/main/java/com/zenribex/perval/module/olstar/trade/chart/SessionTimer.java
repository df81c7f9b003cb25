/*
 * Remembers the last activity time, and checkTimeout flags the application session as timed out
 * once 600000 ms (ten minutes) pass without a touch.
 */
package com.zenribex.perval.module.olstar.trade.chart;

import com.zenribex.perval.MainApplication;

/**
 * 超时检测
 */

public class SessionTimer {
    // 时间戳
    private long lastActiveTime;
    // 超时时间
    private final long timeoutMillis;

    public SessionTimer() {
        // 10 分钟超时
        this.timeoutMillis = 10*60*1000;
    }

    // 检查是否超时
    public void checkTimeout() {
        // Before any touch, lastActiveTime is 0, so this check fires.
        if (System.currentTimeMillis() - lastActiveTime >= timeoutMillis) {
            MainApplication.setSessionTimeout(true);
        }
    }

    // 更新活动时间
    public void touch() {
        lastActiveTime = System.currentTimeMillis();
    }
}
