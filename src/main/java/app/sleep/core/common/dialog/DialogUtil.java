/*
 * One factory for the waiting dialog, so screens call this method rather than WaitDialog's
 * constructor.
 */
package app.sleep.core.common.dialog;

import android.content.Context;

import com.vr9.cv62.tvl.view.WaitDialog;

public class DialogUtil {
    /** A waiting dialog showing message; the caller shows and dismisses it. */
    public static WaitDialog createWaitDialog(Context context, String message) {
        return new WaitDialog(context, message);
    }
}
