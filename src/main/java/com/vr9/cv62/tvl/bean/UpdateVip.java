/*
 * Carries the VIP flag to every EventBus subscriber of this type.
 */
package com.vr9.cv62.tvl.bean;

/**
 * EventBus event: the user became VIP.
 */
public class UpdateVip {
    public boolean isVip;

    public UpdateVip(boolean isVip) {
        this.isVip = isVip;
    }
}
