/*
 * Builder-style loader. with() creates a fresh instance, load and apply store state on it and
 * return it for chaining, and into() reads that state once to choose the transformed path or the
 * plain path.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import sleep.app.common.module.image.ImageOptions;

/**
 * Puts a drawable resource into an ImageView: ImageLoader.with(context).load(resId).into(view),
 * with .apply(options) in between to transform the picture first.
 */
public class ImageLoader {
    public Context context;
    public int resId;
    public ImageOptions options;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * A new loader per call, so a resource or options never carry over from an earlier load.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(int resId) {
        this.resId = resId;
        return this;
    }

    public ImageLoader apply(ImageOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Shows the resource in imageView. With a transform, a bitmap resource is transformed first;
     * a resource that is not a bitmap is shown as it is.
     */
    public void into(ImageView imageView) {
        if (options != null && options.transform != null) {
            // decodeResource yields null for drawables that are not bitmaps, such as vector XML,
            // and that sends them to the plain path below.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bitmap != null) {
                imageView.setImageBitmap(options.transform.transform(bitmap));
                return;
            }
        }
        imageView.setImageResource(resId);
    }
}
