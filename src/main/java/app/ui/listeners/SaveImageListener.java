/*
 * Saves a snapshot of the focus result layout as a PNG. The layout is captured into the activity's
 * shareBitmap once. If storage permission is missing, an explanatory dialog asks for it; otherwise
 * the image is written unless the file at imagePath already exists. shareMode is set to 1 here and
 * to 2 by ShareImageListener, so the activity keeps a record of which button began a permission
 * request.
 */
package app.ui.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.FocusDetailActivity;

import app.permission.dialog.PermissionDialog;
import app.util.DateUtils;

import java.io.File;
import java.io.IOException;

public class SaveImageListener implements View.OnClickListener {

    public final FocusDetailActivity activity;
    public final ConstraintLayout layout;

    public SaveImageListener(FocusDetailActivity activity, ConstraintLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        activity.shareMode = 1;
        // The bitmap is captured only once and reused by later saves and shares, so layout changes
        // after the first capture do not appear in it.
        if (activity.shareBitmap == null) {
            activity.shareBitmap = DateUtils.captureView(layout);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionDialog.showPermissionDialog(activity, 1, new PermissionDialog.PermissionCallback() {
                @Override
                public void onConfirm() {
                    // Same request code 0 as the share listener; only shareMode tells the two
                    // apart.
                    ActivityCompat.requestPermissions(activity, activity.storagePermissions, 0);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            try {
                File imageFile = new File(activity.imagePath);
                // If the file at imagePath exists, nothing is written again and only the saved
                // toast appears.
                if (imageFile.exists()) {
                    ToastUtils.showShort("图片已保存！");
                } else {
                    // The file name is the current millisecond count plus .png; a count of 123456
                    // gives 123456.png.
                    String imageName = System.currentTimeMillis() + ".png";
                    // imagePath takes the path that saveBitmap returns, which later taps check for
                    // existence.
                    activity.imagePath = DateUtils.saveBitmap(activity.shareBitmap, imageName, activity);
                    Toast.makeText(activity, activity.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShort("图片保存失败！");
            }
        }
    }
}
