/*
 * The banner library calls createView once per row. Each page is a FrameLayout holding a cropped
 * full-size image and then the white title; the title is added second, so it draws on top.
 */
package app.sleep.music.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.banner.holder.BannerViewHolder;
import com.vr9.cv62.tvl.bean.HomeBanner;

/**
 * Builds one page of the music dialog's banner: the row's background image with its title at the
 * bottom.
 */
public class MusicBannerIndicator implements BannerViewHolder<HomeBanner> {

    @Override
    public View createView(Context context, int position, HomeBanner data) {
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // getResSrc holds a drawable resource id, which App seeds from R.mipmap.
        image.setImageResource(data.getResSrc());
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setText(data.getTitle());
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Converts 16dp to pixels by screen density, then truncates: density 3 gives 48px and
        // density 1.5 gives 24px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        // WRAP_CONTENT with bottom and horizontal-centre gravity pins the title to the lower edge
        // of the image.
        page.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return page;
    }
}
