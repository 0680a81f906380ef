/*
 * createView returns the empty ImageView at once. A new thread for each page downloads and decodes
 * the picture, and post hands the bitmap back to the UI thread, the only thread allowed to touch
 * the view.
 */
package app.sleep.core.common.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.ms.banner.holder.BannerViewHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Banner page showing the picture at a URL; the picture is downloaded off the main thread and
 * stays empty when it cannot be loaded.
 */
public class BannerImageLoader implements BannerViewHolder<String> {
    @Override
    public View createView(Context context, int position, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data that is not an image, which leaves the
                    // view blank.
                    imageView.post(() -> imageView.setImageBitmap(bitmap));
                } finally {
                    // Runs even when reading fails, releasing the connection before the catch
                    // swallows the error.
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Nothing to show: the page stays empty.
            }
        }).start();
        return imageView;
    }
}
