/*
 * Carries one flag to EventBus subscribers that own the home music.
 */
package com.vr9.cv62.tvl.bean;

/**
 * EventBus event: true stops the home music.
 */
public class UpdateMusic {
    public boolean mPause;

    public UpdateMusic(boolean mPause) {
        this.mPause = mPause;
    }
}
