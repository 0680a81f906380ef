/*
 * Gson record of one focus session: type picks one of the six labels, hour and minute carry the
 * length, and the two timestamps hold the bounds.
 */
package com.vr9.cv62.tvl.bean;

/**
 * One focus entry inside HistoryInfo.focusString (stored as Gson JSON): the label type 0..5 and
 * the focused hours and minutes.
 */
public class NormalBean {
    /**
     * Only 0..5 are meaningful; nothing here checks the range.
     */
    private int type;
    /**
     * Has only setters here; Gson writes the fields directly into the JSON.
     */
    private long startTime;
    private long endTime;
    private int hour;
    private int minute;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
