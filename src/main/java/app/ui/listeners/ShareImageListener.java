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

import h.c.a.a.u;
import app.permission.dialog.PermissionDialog;
import app.ui.common.listeners.util.DateUtils;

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
        // Mode 2 marks a share. SaveImageListener sets 1.
        FocusDetailActivity.setShareMode(activity, 2);
        // The capture is shared with the save button. Whichever is clicked first fixes the bitmap
        // for both.
        if (FocusDetailActivity.getShareBitmap(activity) == null) {
            FocusDetailActivity.setShareBitmap(activity, DateUtils.captureView(layout));
        }
        // Without permission this click only shows dialog 2 and requests it. No share happens
        // until the next click.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //未获取到储存权限
            PermissionDialog.showPermissionDialog(activity, 2, new PermissionDialog.PermissionCallback() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(activity, FocusDetailActivity.getStoragePermissions(activity), 0);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            //已获取到储存权限
            try {
                // An existing saved image is shared directly. Otherwise the bitmap is saved first
                // and the new path is stored, so later saves and shares reuse it.
                File imageFile = new File(FocusDetailActivity.getImagePath(activity));
                if (imageFile.exists()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The shared Uri comes from u.a, not directly from the file path.
                    Uri imageUri = u.a(imageFile);
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    intent.setType("image/*");
                    // The chooser asks for a target app every time, even if the user has set a
                    // default.
                    activity.startActivity(Intent.createChooser(intent, "分享到："));
                } else {
                    // This branch repeats the intent setup above. Keep both branches in step when
                    // changing how images are shared.
                    String imageName = System.currentTimeMillis() + ".png";
                    FocusDetailActivity.setImagePath(activity, DateUtils.saveBitmap(FocusDetailActivity.getShareBitmap(activity), imageName, activity));
                    File mFile = new File(FocusDetailActivity.getImagePath(activity));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    Uri imageUri = u.a(mFile);
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    intent.setType("image/*");
                    activity.startActivity(Intent.createChooser(intent, "分享到："));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
