/*
 * Carries a start time, an integer type and a list of long times, with isGlobalPopup true only
 * when the type is 10.
 */
package com.pridatra.catchtoy.bean;

import java.util.List;

public class NewActivityConfig {

    private long startTime;
    /**
     * Defaults to 0 on a fresh instance, so isGlobalPopup starts out false.
     */
    private int type;
    private List<Long> time;

    public long getStartTime() {
        return startTime;
    }

    public List<Long> getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    /**
     * 10 - 全局弹窗
     */
    public boolean isGlobalPopup() {
        return type == 10;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTime(List<Long> time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
