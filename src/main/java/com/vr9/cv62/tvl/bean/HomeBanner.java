/*
 * LitePal row for one music item; the type string groups rows into lists, and unlock or a matching
 * day key decides whether the row can be played.
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One background-music row. type "0" and "1" are the two music lists ("2" is HomeFragment's
 * unsaved "more music" page); resSrc is the background drawable; audio is the res/raw file
 * MusicPlayer plays; time is a "yyyy-MM-dd" day on which a locked row is open anyway.
 */
public class HomeBanner extends LitePalSupport {
    private String title;
    /**
     * A drawable resource id, not a path.
     */
    private int resSrc;
    /**
     * Name of a raw resource file, not a file path.
     */
    private String audio;
    /**
     * Stored as a string, so queries must compare "0" or "1" as text.
     */
    private String type;
    private boolean unlock;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResSrc() {
        return resSrc;
    }

    public void setResSrc(int resSrc) {
        this.resSrc = resSrc;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public String getTime() {
        return time;
    }
}
