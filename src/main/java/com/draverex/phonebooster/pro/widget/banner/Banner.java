package com.draverex.phonebooster.pro.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * The page carousel of the recommend screen (activity_recommend): a horizontal pager over the
 * adapter's pages that, while auto play is on, moves to the next page every few seconds and wraps
 * around after the last.
 */
public class Banner extends FrameLayout {
    private static final long AUTO_PLAY_DELAY_MS = 3000L;

    private final ViewPager2 pager;
    private boolean autoPlay = true;
    private final Runnable autoNext = new Runnable() {
        @Override
        public void run() {
            nextPage();
            if (autoPlay) {
                postDelayed(this, AUTO_PLAY_DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        removeCallbacks(autoNext);
        if (autoPlay) {
            postDelayed(autoNext, AUTO_PLAY_DELAY_MS);
        }
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        pager.setAdapter(adapter);
    }

    public void addPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        pager.registerOnPageChangeCallback(callback);
    }

    /** Shows the next page, the first after the last. */
    public void nextPage() {
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
        }
    }

    public int getCurrentPager() {
        return pager.getCurrentItem();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(autoNext);
        if (autoPlay) {
            postDelayed(autoNext, AUTO_PLAY_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoNext);
        super.onDetachedFromWindow();
    }
}
