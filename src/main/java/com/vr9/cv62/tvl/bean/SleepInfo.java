/*
 * LitePal row for one saved sleep or nap. The statistics group rows by the day string in time, and
 * type tells the two kinds apart.
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One finished sleep (type "0") or nap (type "1"). time is the "yyyy-MM-dd" day key the
 * statistics query by; currentTime is the full save time.
 */
public class SleepInfo extends LitePalSupport {
    /**
     * Has only a setter here; it is written on save and not read through this class.
     */
    private String currentTime;
    /**
     * Day key in "yyyy-MM-dd", so rows of a day are found with an exact string match.
     */
    private String time;
    private int hour;
    private int minute;
    /**
     * A string, so queries compare "0" or "1" as text, not as numbers.
     */
    private String type;
    /**
     * The start and end instants of the sleep, kept next to the split hour and minute.
     */
    private long startTime;
    private long endTime;

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
