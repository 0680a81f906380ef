/*
 * Gets and changes the alarm tone used by the nap and sleep screens. Both loads run on a plain
 * thread, because RingtoneManager queries the media provider, and each result is posted back
 * through mainHandler before it touches views or the listener. currentPath is the shared state:
 * the default load sets it, addRings marks the matching row, and a confirmed pick replaces it.
 * Call setRingSelectListener first, showRingPicker when the user asks, and release when the screen
 * is torn down, so that a playing preview stops.
 */
package com.vr9.cv62.tvl.utils;

import android.app.Activity;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.adapter.CallRingAdapter;
import com.vr9.cv62.tvl.bean.RingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm ring of the nap and sleep screens. On setRingSelectListener it reports the system's
 * default alarm (so a ring is always set); showRingPicker lists the system's alarm and ring
 * tones, plays the tapped one, and reports the one confirmed. Paths are content uri strings.
 */
public class CallRingModule {

    /**
     * onRingLoaded reports the starting tone, with isSystemRing true; onRingSelected reports a
     * pick confirmed in the dialog.
     */
    public interface RingSelectListener {
        void onRingSelected(String path, String name);

        void onRingLoaded(boolean isSystemRing, String path, String name);
    }

    public Activity activity;
    public RingSelectListener listener;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty, so until the default load lands no row in the picker is marked.
     */
    public String currentPath = "";
    public AlertDialog dialog;
    public CallRingAdapter adapter;
    /**
     * The one tone being previewed; playPreview stops the last one before starting the next, so
     * two never overlap.
     */
    public Ringtone preview;

    public CallRingModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps listener and reports the default alarm to it. The report is posted to the main
     * thread, so it arrives after the caller's onCreate has finished and its views are bound.
     */
    public void setRingSelectListener(RingSelectListener listener) {
        this.listener = listener;
        new Thread(() -> {
            // Null means no alarm tone is set; the settings uri then stands for the system
            // default.
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM);
            if (uri == null) {
                uri = Settings.System.DEFAULT_ALARM_ALERT_URI;
            }
            String path = uri.toString();
            // getRingName queries the provider too, which is why it runs on this thread.
            String name = getRingName(uri);
            mainHandler.post(() -> {
                // Set before the callback, so a picker opened afterwards marks this tone.
                currentPath = path;
                // The field is read when the post runs, so a release in between suppresses the
                // report.
                if (this.listener != null) {
                    this.listener.onRingLoaded(true, path, name);
                }
            });
        }).start();
    }

    /**
     * Falls back to a fixed label when the uri gives no Ringtone or the Ringtone has no title.
     */
    public String getRingName(Uri uri) {
        Ringtone ringtone = RingtoneManager.getRingtone(activity, uri);
        String name = ringtone == null ? null : ringtone.getTitle(activity);
        return name == null ? "默认铃声" : name;
    }

    /**
     * Loads the alarm tones, then the ring tones, off the main thread and shows them in a dialog.
     */
    public void showRingPicker() {
        new Thread(() -> {
            List<RingBean> rings = new ArrayList<>();
            // Alarm tones first and ring tones second; the rows in the dialog follow this order.
            addRings(rings, RingtoneManager.TYPE_ALARM);
            addRings(rings, RingtoneManager.TYPE_RINGTONE);
            mainHandler.post(() -> {
                // A dialog shown on a finishing activity can throw, so a load that finishes late
                // shows nothing.
                if (!activity.isFinishing()) {
                    showDialog(rings);
                }
            });
        }).start();
    }

    public void addRings(List<RingBean> rings, int type) {
        // A new manager for each type, because setType decides which cursor getCursor returns.
        RingtoneManager manager = new RingtoneManager(activity.getApplicationContext());
        manager.setType(type);
        Cursor cursor = manager.getCursor();
        while (cursor.moveToNext()) {
            // The uri is looked up by the cursor's current position, so the loop must not move the
            // cursor in any other way.
            RingBean ring = new RingBean(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX),
                    manager.getRingtoneUri(cursor.getPosition()).toString());
            // Pre-marks the tone in use by comparing whole uri strings.
            ring.isSelect = ring.path.equals(currentPath);
            rings.add(ring);
        }
        // Closed only after every row has been read.
        cursor.close();
    }

    public void showDialog(List<RingBean> rings) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CallRingAdapter(rings, position -> {
            // Negative positions are ignored.
            if (position < 0) {
                return;
            }
            // Single choice: every row is rewritten, so only the tapped one stays marked.
            for (int i = 0; i < rings.size(); i++) {
                rings.get(i).isSelect = i == position;
            }
            // A full refresh, because the old and the new row both change.
            adapter.notifyDataSetChanged();
            // A tap only plays the tone; only the positive button reports it.
            playPreview(Uri.parse(rings.get(position).path));
        });
        recyclerView.setAdapter(adapter);
        dialog = new AlertDialog.Builder(activity)
                .setTitle("选择铃声")
                .setView(recyclerView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    // Reports each marked row. If nothing was marked, nothing is reported and
                    // currentPath stays as it was.
                    for (RingBean ring : rings) {
                        if (ring.isSelect) {
                            currentPath = ring.path;
                            if (listener != null) {
                                listener.onRingSelected(ring.path, ring.title);
                            }
                        }
                    }
                })
                .setOnDismissListener(d -> stopPreview())
                .show();
    }

    public void playPreview(Uri uri) {
        // Stops the previous preview before starting the next.
        stopPreview();
        preview = RingtoneManager.getRingtone(activity, uri);
        // getRingtone gives null for a uri it can't load; then nothing plays.
        if (preview != null) {
            preview.play();
        }
    }

    public void stopPreview() {
        if (preview != null) {
            // Cleared after stopping, so a second stop does nothing.
            preview.stop();
            preview = null;
        }
    }

    /**
     * Stops the preview and closes the picker; call when the screen is destroyed.
     */
    public void release() {
        stopPreview();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the listener keeps a default load still in flight from calling into a destroyed
        // screen.
        listener = null;
    }
}
