// Stand-in for PhotoView 1.x (uk.co.senab.photoview, served only from JitPack): the tap listener
// types of the attacher. Pinch zoom is not part of this stand-in.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {
    public interface OnPhotoTapListener {
        /** x and y are the tap's place in the shown photo, as fractions 0..1 of its size. */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private PhotoViewAttacher() {
    }
}
