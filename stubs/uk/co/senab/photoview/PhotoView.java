// Stand-in for PhotoView 1.x (uk.co.senab.photoview, served only from JitPack): an ImageView that
// reports single taps, on the photo (onPhotoTap, with the place as fractions of the shown photo)
// or elsewhere/also on the view (onViewTap), as the library does. Pinch zoom is not part of this
// stand-in.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private PhotoViewAttacher.OnViewTapListener viewTapListener;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return handleTap(e.getX(), e.getY());
            }
        });
    }

    /** Where the drawable is shown, in view coordinates, or null without a drawable. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    boolean handleTap(float x, float y) {
        if (photoTapListener != null) {
            RectF display = getDisplayRect();
            if (display != null && display.contains(x, y)) {
                photoTapListener.onPhotoTap(this, (x - display.left) / display.width(),
                        (y - display.top) / display.height());
                return true;
            }
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(this, x, y);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        viewTapListener = listener;
    }
}
