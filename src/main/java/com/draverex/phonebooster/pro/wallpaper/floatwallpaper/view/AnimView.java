package com.draverex.phonebooster.pro.wallpaper.floatwallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class AnimView extends View {
    public AnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, null);
    }

    @Override
    public int getVisibility() {
        // Always reports VISIBLE, whatever visibility was set on the view.
        return VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Raw values are passed on as measure specs, ignoring the incoming ones
        int width = 200;
        int height = 200;

        // Both dimensions end up derived from the fixed value 200.
        super.onMeasure(width,height);
    }
}
