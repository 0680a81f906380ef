// Stands in for Banner (com.ms:Banner-androidx): a FrameLayout holding a ViewPager whose pages a holder builds from a list.
package com.ms.banner;

import android.content.Context;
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

    private final ViewPager viewPager;
    private List<?> pages = new ArrayList<>();
    private BannerViewHolder holder;
    private int currentPage;
    private boolean starting;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnBannerClickListener bannerClickListener;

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

    /** Builds the pages and shows the current page (without telling the page-change listener); call after the setters. */
    public Banner start() {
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
        return this;
    }

    /** Pages here change only by swiping or setCurrentPage: there is no auto-play to stop. */
    public void stopAutoPlay() {
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
        return this;
    }
}
