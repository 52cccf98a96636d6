/*
 * A plain view with no drawing of its own that always measures to a fixed square and always
 * reports itself as visible.
 */
package com.draverex.phonebooster.pro.wallpaper.floatwallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class AnimView extends View {
    public AnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Callers of getVisibility always get VISIBLE, whatever setVisibility last stored.
     */
    @Override
    public int getVisibility() {
        return VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed 200 x 200 px, whatever the incoming specs
        int width = MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY);

        super.onMeasure(width,height);
    }
}
