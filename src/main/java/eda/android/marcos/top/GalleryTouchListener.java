/*
 * Forwards each touch on the activity's content view to the fragment's gesture detector and
 * returns whether the detector handled it.
 */
package eda.android.marcos.top;

import android.view.MotionEvent;
import android.view.View;

/**
 * ギャラリーフラグメントのタッチ時処理
 */
class GalleryTouchListener implements View.OnTouchListener
{
    final GalleryFragment fragment;

    GalleryTouchListener(GalleryFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * タッチ時処理
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return this.fragment.gestureDetector.onTouchEvent(event);
    }
}
