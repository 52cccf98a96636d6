/*
 * The adapter builds every page fresh. instantiateItem has the subclass inflate a view, binds it
 * to the item at that position and adds it to the container, and that same view is the key object
 * that destroyItem and isViewFromObject compare. getItemPosition always answers POSITION_NONE, so
 * each setData makes the pager throw away every live page and build it again.
 */
package com.pelrivik.android.base.coustom.view.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a list: each page is made by instantiateView and filled by bindView.
 * setData redraws every page (getItemPosition answers POSITION_NONE).
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected List<T> mData = new ArrayList<>();

    protected abstract View instantiateView(ViewGroup parent);

    protected abstract void bindView(T data, View itemView, int position);

    public void setData(List<T> data) {
        // A null list becomes a new empty list. A non-null list is kept as the same object rather
        // than copied.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // An out-of-range position returns null instead of throwing, so bindView has to cope with
        // a null item.
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = instantiateView(container);
        bindView(getItem(position), view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells ViewPager that no old page is still valid, which is what makes
        // notifyDataSetChanged rebuild every page.
        return POSITION_NONE;
    }
}
