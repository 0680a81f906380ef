/*
 * Builds each carousel page as a bare ImageView that shows the HomeBanner's drawable resource,
 * cropped to fill. position is unused, so a page depends only on the banner passed in.
 */
package lib.app.core.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vr9.cv62.tvl.bean.HomeBanner;

/**
 * Home carousel page: the music row's background picture.
 */
public class BannerAdapter implements com.ms.banner.holder.BannerViewHolder<HomeBanner> {
    @Override
    public View createView(Context context, int position, HomeBanner banner) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(banner.getResSrc());
        return imageView;
    }
}
