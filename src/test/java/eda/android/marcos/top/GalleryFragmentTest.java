/*
 * Drives GalleryFragment inside a started TopActivity with synthetic swipes and checks which image
 * and page dot end up shown. Flings go through the content container's touch dispatch, and settle
 * waits out the cross-fade. assertShowing then compares each image's visibility and alpha, and
 * each dot's color and alpha, against one index.
 */
package eda.android.marcos.top;

import static eda.android.marcos.top.TopActivityTest.content;
import static eda.android.marcos.top.TopActivityTest.idle;
import static eda.android.marcos.top.TopActivityTest.start;
import static eda.android.marcos.top.TopActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import eda.android.marcos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest
{
    /**
     * Sends down, move and up events 10 ms apart along y = 100, starting at x = 160. With dx =
     * -150 the gesture ends at x = 10, a left fling; dx = 150 makes a right one. Idling afterwards
     * runs whatever the gesture posted.
     */
    private static void fling(TopActivity activity, float dx)
    {
        View contentView = activity.findViewById(R.id.activity_top_content);
        long time = SystemClock.uptimeMillis();
        contentView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, 100, 0));
        contentView.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 160 + dx / 2, 100, 0));
        contentView.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 160 + dx, 100, 0));
        idle();
    }

    /** Lets the 150 steps of 16 ms of a cross-fade run. */
    private static void settle() throws InterruptedException
    {
        // Seventy rounds of a 50 ms sleep plus an idle give 3.5 s of wall time, more than the 150
        // × 16 = 2400 ms the fade takes. Each idle runs the steps that are due by then.
        for (int step = 0; step < 70; step++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Checks that only the image and the dot at index show. */
    private static void assertShowing(GalleryFragment gallery, int index)
    {
        for (int i = 0; i < gallery.imageCount; i++) {
            View image = gallery.imageViews.get(i);
            TextView dot = gallery.pointerViews.get(i);
            assertEquals(i == index ? View.VISIBLE : View.GONE, image.getVisibility());
            assertEquals(i == index ? 1.0f : 0.0f, image.getAlpha(), 0.0f);
            assertEquals(i == index ? Color.WHITE : Color.LTGRAY, dot.getCurrentTextColor());
            assertEquals(i == index ? 1.0f : 0.5f, dot.getAlpha(), 0.0f);
        }
    }

    @Test
    public void leftFlingCrossFadesToNextImageAndDot() throws InterruptedException
    {
        TopActivity activity = start();
        fling(activity, -150);
        settle();
        assertShowing((GalleryFragment) content(activity), 1);
    }

    @Test
    public void rightFlingFromFirstWrapsToLastAndSlowFlingChangesNothing() throws InterruptedException
    {
        TopActivity activity = start();
        GalleryFragment gallery = (GalleryFragment) content(activity);
        fling(activity, 150);
        // With five images, a right fling from index 0 wraps to 4.
        assertEquals(4, gallery.currentIndex);

        // Horizontal velocities of ±50 are too slow for a page change, so onFling returns false
        // and the index stays at 4.
        assertFalse(gallery.gestureListener.onFling(null, null, -50.0f, 0.0f));
        assertFalse(gallery.gestureListener.onFling(null, null, 50.0f, 0.0f));
        settle();
        assertShowing(gallery, 4);

        // A fragment that was never attached has no images, so even a fast fling does nothing and
        // its index stays 0.
        GalleryFragment empty = new GalleryFragment();
        assertFalse(empty.gestureListener.onFling(null, null, 150.0f, 0.0f));
        assertEquals(0, empty.currentIndex);
    }

    @Test
    public void swipeAfterBackFromTabStartsAtFirstImage() throws InterruptedException
    {
        TopActivity activity = start();
        fling(activity, -150);
        fling(activity, -150);
        // After two left flings the index is 2. Going to a tab and then back gives a gallery whose
        // next left fling lands on 1, not 3.
        touch(activity, R.id.activity_top_tab_jewelry);
        activity.onBackPressed();
        idle();

        fling(activity, -150);
        settle();
        assertShowing((GalleryFragment) content(activity), 1);
    }
}
