/*
 * Carries one flag to the home screen's EventBus subscriber that handles music.
 */
package com.vr9.cv62.tvl.bean;

/**
 * EventBus event: true toggles the home music, false stops it.
 */
public class UpdateEvent {
    public boolean mPause;

    public UpdateEvent(boolean mPause) {
        this.mPause = mPause;
    }
}
