/*
 * Shares a snapshot of the focus result layout through the system share chooser. It captures the
 * layout into shareBitmap if that has not been done yet, and goes through the permission dialog
 * when write storage access is missing. Otherwise it sends the file at imagePath, first saving the
 * bitmap under a new timestamp name when that file does not exist. shareBitmap and imagePath are
 * shared with SaveImageListener, so whichever listener runs first writes the file and the other
 * reuses it.
 */
package app.ui.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vr9.cv62.tvl.FocusDetailActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import app.permission.dialog.PermissionDialog;
import app.util.DateUtils;

import java.io.File;
import java.io.IOException;

public class ShareImageListener implements View.OnClickListener {
    public final FocusDetailActivity activity;
    public final ConstraintLayout layout;

    public ShareImageListener(FocusDetailActivity activity, ConstraintLayout layout) {
        this.activity = activity;

        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Log.e("234141", "onClick:0 ");
        activity.shareMode = 2;
        // A bitmap captured earlier by either listener is reused as is.
        if (activity.shareBitmap == null) {
            activity.shareBitmap = DateUtils.captureView(layout);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //未获取到储存权限
            PermissionDialog.showPermissionDialog(activity, 2, new PermissionDialog.PermissionCallback() {
                @Override
                public void onConfirm() {
                    // Same request code 0 as the save path; shareMode 2, set above, is what
                    // differs.
                    ActivityCompat.requestPermissions(activity, activity.storagePermissions, 0);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            //已获取到储存权限
            try {
                File imageFile = new File(activity.imagePath);
                // An existing file is shared directly, with no new capture or write.
                if (imageFile.exists()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The shared Uri comes from UriUtils.file2Uri, not directly from the file path.
                    Uri imageUri = UriUtils.file2Uri(imageFile);
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    intent.setType("image/*");
                    activity.startActivity(Intent.createChooser(intent, "分享到："));
                } else {
                    // A millisecond count of 123456 names the new file 123456.png.
                    String imageName = System.currentTimeMillis() + ".png";
                    activity.imagePath = DateUtils.saveBitmap(activity.shareBitmap, imageName, activity);
                    // The returned path is opened again so the Uri points at the file just
                    // written.
                    File savedFile = new File(activity.imagePath);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    Uri imageUri = UriUtils.file2Uri(savedFile);
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    intent.setType("image/*");
                    activity.startActivity(Intent.createChooser(intent, "分享到："));
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShort("图片保存失败！");
            }
        }
    }
}
