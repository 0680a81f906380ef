/*
 * Carries one flag to EventBus subscribers so they can reload the music.
 */
package com.vr9.cv62.tvl.bean;

/**
 * EventBus event: the chosen music changed while music was playing.
 */
public class UpdateMusicData {
    public boolean changed;

    public UpdateMusicData(boolean changed) {
        this.changed = changed;
    }
}
