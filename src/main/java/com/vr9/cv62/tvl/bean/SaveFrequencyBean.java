/*
 * Day entry that is stored in Gson lists and matched again by value. Two beans are equal when
 * type, child and index agree, whatever isSelect is.
 */
package com.vr9.cv62.tvl.bean;

import java.util.Objects;

/**
 * One reminder day: type "week", "month" or "everyday", child the day's label and index its
 * place in its list. Lists of these are stored as Gson JSON; equality ignores isSelect so that
 * a restored bean finds its entry in a freshly built list with indexOf.
 */
public class SaveFrequencyBean {
    public String type;
    public String child;
    public boolean isSelect;
    /**
     * Position in its own list, and part of the identity used by equals.
     */
    public int index;

    public SaveFrequencyBean(String type, String child, boolean isSelect, int index) {
        this.type = type;
        this.child = child;
        this.isSelect = isSelect;
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SaveFrequencyBean)) return false;
        SaveFrequencyBean that = (SaveFrequencyBean) o;
        // Example: ("week", a, true, 2) equals ("week", a, false, 2) but not ("month", a, true,
        // 2).
        return index == that.index && Objects.equals(type, that.type) && Objects.equals(child, that.child);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal beans also work as keys in hash sets
        // and maps.
        return Objects.hash(type, child, index);
    }
}
