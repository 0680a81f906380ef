/*
 * Wraps a single MediaPlayer that is reused for every track. play() resets it, points it at a
 * res/raw URI, turns on looping and prepares asynchronously. The listener given to the constructor
 * receives onPrepared and must call start(), because play() itself never starts playback. stop()
 * resets the player back to idle, so play() can load another track afterwards.
 */
package lib.app.core.base.util;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.vr9.cv62.tvl.application.App;

import java.io.IOException;

/**
 * Plays one looping music track from res/raw. play() prepares asynchronously and calls the
 * listener's onPrepared, which starts playback with start().
 */
public class MusicPlayer {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final MediaPlayer.OnPreparedListener listener;

    public MusicPlayer(MediaPlayer.OnPreparedListener listener) {
        this.listener = listener;
    }

    /** The address of a track: audio is the name of a res/raw file, such as "rain". */
    public static Uri uriOf(String audio) {
        return Uri.parse("android.resource://" + App.getSyncInstance().getPackageName() + "/raw/" + audio);
    }

    public void play(String audio) {
        // Returns the player to idle, whatever state the last track left it in, because
        // setDataSource is only valid from idle.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(App.getSyncInstance(), uriOf(audio));
        } catch (IOException e) {
            // If the resource cannot be opened, the player stays idle, prepareAsync is never
            // called and no onPrepared arrives, so nothing plays.
            Log.e("MusicPlayer", "Cannot open " + audio, e);
            return;
        }
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.prepareAsync();
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        // MediaPlayer only allows pause while it is started or paused. The check avoids that call
        // when the player is idle or still preparing.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Stops and drops the track; play() can be called again afterwards. */
    public void stop() {
        mediaPlayer.reset();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }
}
