/*
 * Shows a centered, fading permission explanation dialog and reports the user's choice through
 * PermissionCallback. The type argument picks both the text and a one-time gate: types 1 and 2
 * each record in SpUtils that their dialog was shown, so any later request of that type only shows
 * a toast and never reaches the callback. The dialog can't be closed by an outside touch or the
 * back key, so it ends only through one of its two buttons, each given a press-scale effect.
 */
package app.permission.dialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;

import app.util.SpUtils;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PermissionDialog {
    /**
     * 权限弹窗
     *
     * @param context
     * @param permissionCallback
     */
    public static void showPermissionDialog(Context context, int type, PermissionCallback permissionCallback) {
        // The flag is written before the dialog appears, so the second call with type 1 returns
        // here whichever button was pressed the first time; type 0 and other values skip both
        // gates and show every time.
        if (type == 1) {
            if (SpUtils.getInstance().getBoolean("permission1", false)) {
                ToastUtils.showShort("请到系统设置开启存储权限");
                return;
            } else {
                SpUtils.getInstance().putBoolean("permission1", true);
            }
        }
        if (type == 2) {
            if (SpUtils.getInstance().getBoolean("permission2", false)) {
                ToastUtils.showShort("请到系统设置开启存储权限");
                return;
            } else {
                SpUtils.getInstance().putBoolean("permission2", true);
            }
        }
        AnyLayer.with(context)
                .contentView(R.layout.dialog_permission)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .onClickToDismiss(R.id.tvKnow, (layer, v) -> permissionCallback.onConfirm())
                .onClickToDismiss(R.id.tvRefuse, (layer, v) -> permissionCallback.onCancel())
                .bindData(layer -> {
                    TextView tvContent = layer.getView(R.id.tvContent);
                    String content;
                    // Type 0 explains storage and phone-state access, and types 1 and 2 explain
                    // storage for saving and sharing focus records; any other type keeps the
                    // layout's own text.
                    if (type == 0) {
                        content = "存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n\n" +
                                "读取电话状态权限：用于综合判断检测及防范安全事件、诈骗检测、存档和备份。将会读取您的个人常用设备信息（IMEI/Mac/android ID/IDFA/OPENUDID/GUID/SIM 卡 IMSI 信息/设备硬件序列号/已安装应用列表）；如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您的继续使用。";
                        tvContent.setText(content);
                    } else if (type == 1 || type == 2) {
                        content = "存储权限：用于保存并分享专注记录\n";
                        tvContent.setText(content);
                    }

                    TextView tvKnow = layer.getView(R.id.tvKnow);
                    TextView tvRefuse = layer.getView(R.id.tvRefuse);
                    //按钮点击效果
                    setPressScaleEffect(tvRefuse);
                    setPressScaleEffect(tvKnow);
                })
                .show();
    }

    /**
     * 按钮点击效果
     *
     * @param button view
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setPressScaleEffect(View button) {
        // Press shrinks the view to 90% and release restores it, each over 50 ms. Returning false
        // leaves the event unconsumed, so the view's click handling, including the dismiss
        // listeners, still runs.
        button.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    button.animate().scaleX(0.9f).scaleY(0.9f).setDuration(50).start();
                    break;
                case MotionEvent.ACTION_UP:
                    button.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                    break;
            }
            return false;
        });
    }

    /**
     * Receives the outcome of the pressed button: onConfirm for tvKnow, onCancel for tvRefuse.
     */
    public interface PermissionCallback {
        void onConfirm();

        void onCancel();
    }
}
