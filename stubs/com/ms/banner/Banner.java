// Stand-in for the ms banner library (com.ms.banner.Banner): a FrameLayout holding a ViewPager whose pages come
// from a HolderCreator / BannerViewHolder, one per data item; auto play moves to the next page every delay
// (wrapping to the first) while the view is attached; a click on a page reports its position to the
// OnBannerListener; page changes go to the listener set with setOnPageChangeListener.
// Indicator styles are not drawn (the app uses style 0, no indicator).
package com.ms.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private List<Object> data = new ArrayList<>();
    private HolderCreator creator;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageListener;
    private boolean autoPlay, started;
    private static final int DELAY = 2000;
    private final Runnable nextPage = this::showNext;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; return this; }

    public Banner setPages(List<?> pages, HolderCreator<? extends BannerViewHolder> creator) {
        data = pages == null ? new ArrayList<>() : new ArrayList<Object>(pages);
        this.creator = creator;
        return this;
    }

    public Banner setBannerAnimation(Transformer transformer) { viewPager.setPageTransformer(true, transformer); return this; }

    /** Indicator style: none is drawn whatever the style. */
    public Banner setBannerStyle(int bannerStyle) { return this; }

    public Banner setOnBannerListener(OnBannerListener listener) { this.bannerListener = listener; return this; }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageListener != null) viewPager.removeOnPageChangeListener(pageListener);
        pageListener = listener;
        if (listener != null) viewPager.addOnPageChangeListener(listener);
    }

    /** Shows the pages given to setPages (again, when called after new data) and starts auto play. */
    public Banner start() {
        final List<Object> pages = data;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = creator.createViewHolder().createView(getContext(), position, pages.get(position));
                page.setOnClickListener(v -> clickPage(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        started = true;
        schedule();
        return this;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** What a click on the page at that position does. */
    public void clickPage(int position) {
        if (bannerListener != null) bannerListener.onBannerClick(position);
    }

    private void showNext() {
        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount(), true);
        schedule();
    }

    private void schedule() {
        removeCallbacks(nextPage);
        if (started && autoPlay && viewPager.getAdapter().getCount() > 1 && isAttachedToWindow()) postDelayed(nextPage, DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
