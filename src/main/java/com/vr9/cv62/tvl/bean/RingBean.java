/*
 * Mutable row of the ring list; CallRingModule sets isSelect on one row at a time.
 */
package com.vr9.cv62.tvl.bean;

/**
 * One system tone in the ring picker: its title, its uri as a string, and whether it is chosen.
 */
public class RingBean {
    public String title;
    /**
     * A content uri string, compared with CallRingModule.currentPath.
     */
    public String path;
    public boolean isSelect;

    public RingBean(String title, String path) {
        this.title = title;
        this.path = path;
    }
}
