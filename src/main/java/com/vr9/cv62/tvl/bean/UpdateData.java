/*
 * Carries one flag from the poster to every EventBus subscriber of this type.
 */
package com.vr9.cv62.tvl.bean;

/**
 * EventBus event: true reloads the statistics.
 */
public class UpdateData {
    public boolean needEvent;

    public UpdateData(boolean needEvent) {
        this.needEvent = needEvent;
    }
}
