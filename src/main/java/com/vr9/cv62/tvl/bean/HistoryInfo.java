/*
 * LitePal row that keeps a whole day's focus sessions as one JSON string, so a day is read and
 * written as a single record.
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * The focus record of one day: time is the "yyyy-MM-dd" day key, focusString the Gson JSON of
 * that day's List&lt;NormalBean&gt;.
 */
public class HistoryInfo extends LitePalSupport {
    private String time;
    private int type;
    /**
     * Parse it with Gson as a List<NormalBean>, the same type it was written from.
     */
    private String focusString;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFocusString() {
        return focusString;
    }

    public void setFocusString(String focusString) {
        this.focusString = focusString;
    }
}
