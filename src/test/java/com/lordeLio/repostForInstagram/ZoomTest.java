/*
 * Feeds synthetic touchscreen events to the TouchImageView's dispatchTouchEvent once the served
 * image shows. The touch helper builds each event with explicit pointer ids. The checks read only
 * the view's zoom and scroll getters and the move listener.
 */
package com.lordeLio.repostForInstagram;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PointF;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.lordeLio.repostForInstagram.Activity.SingleTouchImageViewActivity;
import com.lordeLio.repostForInstagram.View.TouchImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ZoomTest extends AppTestBase {

    /** The "url" image is shown; a pinch zooms it in, a drag then pans it and reports moves. */
    @Test
    public void pinchZoomsAndDragPans() throws Exception {
        String url = server.url() + "/images/media_2001.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleTouchImageViewActivity.class)
                .putExtra("url", url);
        TouchImageView img = (TouchImageView) launch(SingleTouchImageViewActivity.class, intent).findViewById(R.id.img);
        waitFor(() -> FeedTest.shows(img, url));
        assertFalse(img.isZoomed());

        float cx = img.getWidth() / 2f, cy = img.getHeight() / 2f;
        img.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, cx - 70, cy - 70));
        // The second finger's down puts pointer index 1 in the action's index bits; both fingers
        // start 70 px out on each axis from the centre.
        img.dispatchTouchEvent(touch(10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                cx - 70, cy - 70, cx + 70, cy + 70));
        // Seven moves spread the fingers from 80 to 140 px out along the diagonal, so their
        // distance, 2d√2, grows from about 198 px at the second down to about 396 px, double.
        for (int d = 80; d <= 140; d += 10)
            img.dispatchTouchEvent(touch(d, MotionEvent.ACTION_MOVE, cx - d, cy - d, cx + d, cy + d));
        img.dispatchTouchEvent(touch(150, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                cx - 140, cy - 140, cx + 140, cy + 140));
        img.dispatchTouchEvent(touch(160, MotionEvent.ACTION_UP, cx - 140, cy - 140));
        assertTrue(img.getCurrentZoom() > 1.5f);
        assertTrue(img.isZoomed());

        // A one-element array lets the lambda count calls, since a lambda can only capture
        // effectively final locals.
        int[] moves = {0};
        img.setOnTouchImageViewListener(() -> moves[0]++);
        PointF before = img.getScrollPosition();
        img.dispatchTouchEvent(touch(200, MotionEvent.ACTION_DOWN, cx, cy));
        // The finger travels 60 px toward the top left on each axis; the check after the up needs
        // both scroll coordinates to have grown.
        img.dispatchTouchEvent(touch(210, MotionEvent.ACTION_MOVE, cx - 30, cy - 30));
        img.dispatchTouchEvent(touch(220, MotionEvent.ACTION_MOVE, cx - 60, cy - 60));
        img.dispatchTouchEvent(touch(230, MotionEvent.ACTION_UP, cx - 60, cy - 60));
        PointF after = img.getScrollPosition();
        assertTrue(after.x > before.x && after.y > before.y);
        assertTrue(moves[0] > 0);
    }

    /** A touch event at time t with one pointer per (x, y) pair. */
    private static MotionEvent touch(long t, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time is 0 and event time t, so only the order of the t values matters; the two 1s
        // are x and y precision, and the source marks it as a touchscreen.
        return MotionEvent.obtain(0, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
