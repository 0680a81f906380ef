// Stands in for Banner (com.ms:Banner-androidx): a FrameLayout holding a ViewPager whose pages a holder builds from a list.
package com.ms.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final long AUTO_PLAY_DELAY = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> pages = new ArrayList<>();
    private BannerViewHolder holder;
    private int currentPage;
    private boolean autoPlay;
    private boolean starting;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnBannerClickListener bannerClickListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                handler.postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (pageChangeListener != null && !starting) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setPages(List<?> pages, BannerViewHolder holder) {
        // A copy, so the caller may refill its list before the next start().
        this.pages = pages != null ? new ArrayList<>(pages) : new ArrayList<>();
        this.holder = holder;
        // The shown adapter counts this.pages: detach it, or the next populate finds a new count.
        viewPager.setAdapter(null);
        return this;
    }

    /** Only the style without indicator (0) is drawn; the value is accepted for the callers' chains. */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(Math.max(1, limit));
        return this;
    }

    /** The page shown by start(). */
    public Banner setCurrentPage(int page) {
        this.currentPage = page;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create page transformer " + transformer, e);
        }
        return this;
    }

    /** Off unless turned on: pages then advance every few seconds. */
    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Builds the pages and shows the current page (without telling the page-change listener); call after the setters. */
    public Banner start() {
        stopAutoPlay();
        starting = true;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = holder.createView(container.getContext(), position, pages.get(position));
                view.setOnClickListener(v -> {
                    if (bannerClickListener != null) {
                        bannerClickListener.onBannerClick(pages, position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (currentPage >= 0 && currentPage < pages.size()) {
            viewPager.setCurrentItem(currentPage, false);
        } else {
            currentPage = 0;
        }
        starting = false;
        if (autoPlay) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_DELAY);
        }
        return this;
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
