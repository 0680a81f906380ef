/*
 * Wraps TelephonyManager's call-state callback and forwards each change, shifted by one, to a
 * single listener. Construct it, set the listener, then call startListening. stopListening
 * unregisters the same PhoneStateListener object, so both calls must go through this one instance.
 */
package com.vr9.cv62.tvl.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * Reports the phone's call state. The states passed on are this class's own codes, the
 * TelephonyManager state plus one: 1 idle, 2 ringing, 3 in a call.
 */
public class CallingStateListener {
    public interface OnCallStateListener {
        void onCallStateChanged(int state, String incomingNumber);
    }

    /**
     * Always the application context, so holding it does not keep an activity alive.
     */
    public Context context;
    public TelephonyManager telephonyManager;
    public OnCallStateListener onCallStateListener;
    /**
     * Created with this object, so listen and unlisten always pass the same instance.
     */
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (onCallStateListener != null) {
                // Example: CALL_STATE_RINGING, which is 1, reaches the listener as 2.
                onCallStateListener.onCallStateChanged(state + 1, phoneNumber);
            }
        }
    };

    public CallingStateListener(Context context) {
        // Replaces the given context, which may be an activity, with the application context.
        this.context = context.getApplicationContext();
        telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * May be set or replaced at any time; the callback reads the field at each change.
     */
    public void setOnCallStateListener(OnCallStateListener listener) {
        onCallStateListener = listener;
    }

    /**
     * Starts listening. From Android 12 the system allows it only with READ_PHONE_STATE granted;
     * without it nothing is reported and this returns false.
     */
    public boolean startListening() {
        // Below Android 12 no check is made and listen is called directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        return true;
    }

    public void stopListening() {
        // Unregisters by passing LISTEN_NONE for the same listener object.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }
}
