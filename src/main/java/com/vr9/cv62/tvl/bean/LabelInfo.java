/*
 * Plain holder for one label chip, not a LitePal row, so it lives only in memory.
 */
package com.vr9.cv62.tvl.bean;

/**
 * A focus label chip: its title, icon and whether it is the chosen one.
 */
public class LabelInfo {
    private String title;
    /**
     * A drawable resource id.
     */
    private int src;
    /**
     * Stays false until set; it is the flag that says whether the chip is drawn as chosen.
     */
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
