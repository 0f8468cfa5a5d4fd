package com.lordeLio.repostForInstagram.View;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its image fitted to the view and lets the user pinch to zoom it (up to
 * MAX_ZOOM times the fitted size) and drag to pan it. A zoom of 1 is the fitted image. Positions
 * reported to callers are in image coordinates from 0 to 1.
 */
public class TouchImageView extends ImageView {

    public interface OnTouchImageViewListener {
        /**
         * Called after each change of zoom or position.
         */
        void onMove();
    }

    /**
     * Zoom is relative to the fitted scale, so the image never shrinks below the fitted size.
     */
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;

    private Matrix mMatrix;
    /**
     * Kept in step with mMatrix. Only onScale and fitImageToView change it.
     */
    private float mZoom = 1f;
    private ScaleGestureDetector mScaleDetector;
    private final PointF mLast = new PointF();
    private boolean mDragging = false;
    private OnTouchImageViewListener mListener;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mMatrix = new Matrix();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setScaleType(ScaleType.MATRIX);
        // At construction the view has no size yet, so this does nothing. The real fit happens in
        // onSizeChanged.
        fitImageToView();
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image drops any zoom and pan.
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change also drops any zoom and pan.
        fitImageToView();
    }

    public float getCurrentZoom() {
        return mZoom;
    }

    public boolean isZoomed() {
        // An exact comparison works because the zoom is set to exactly 1f and is clamped at
        // MIN_ZOOM.
        return mZoom != 1f;
    }

    /**
     * The point of the image at the centre of the view, from (0, 0) at the image's top left to
     * (1, 1) at its bottom right; null without an image.
     */
    public PointF getScrollPosition() {
        Drawable d = getDrawable();
        if (!hasSize(d)) {
            return null;
        }
        float[] point = { getWidth() / 2f, getHeight() / 2f };
        // The inverse maps view pixels back to image pixels, and dividing by the image size gives
        // 0..1. applyMatrix keeps the view's centre over the image, so no clamp is needed here.
        inverse().mapPoints(point);
        return new PointF(point[0] / d.getIntrinsicWidth(), point[1] / d.getIntrinsicHeight());
    }

    /**
     * The part of the image that is visible, in the same 0..1 image coordinates; null without an
     * image.
     */
    public RectF getZoomedRect() {
        Drawable d = getDrawable();
        if (!hasSize(d)) {
            return null;
        }
        float w = d.getIntrinsicWidth();
        float h = d.getIntrinsicHeight();
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        inverse().mapRect(rect);
        // Where the image is smaller than the view, the view's edges map outside the image.
        // Clamping limits them to 0..1.
        return new RectF(clamp(rect.left / w), clamp(rect.top / h), clamp(rect.right / w), clamp(rect.bottom / h));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, including the ones used for dragging.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only one-finger moves pan. During a pinch, postScale about the focus point moves
                // the image.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    // The first move after mDragging was cleared only records the position, so the
                    // image does not jump from a stale mLast.
                    if (mDragging) {
                        mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
                        applyMatrix();
                    }
                    mLast.set(event.getX(), event.getY());
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mLast.set(event.getX(), event.getY());
                mDragging = true;
                break;
            default:
                // A finger added or lifted: the next move starts a new drag from where it is.
                mDragging = false;
                break;
        }
        // Super is not called, so click listeners set on this view never fire.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The zoom is clamped, and the matrix gets only the part of the factor that fits. For
            // example, at 3.5 a factor of 1.5 would give 5.25. It stops at 4, so the matrix scales
            // by 4/3.5, about 1.14.
            float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, mZoom * detector.getScaleFactor()));
            float factor = zoom / mZoom;
            mZoom = zoom;
            // Scaling about the focus keeps the pinched point under the fingers.
            mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            applyMatrix();
            return true;
        }
    }

    /**
     * Resets the zoom to 1: the whole image fitted and centred in the view.
     */
    private void fitImageToView() {
        Drawable d = getDrawable();
        // The super constructor may set an image before init has made the matrix.
        if (mMatrix == null || !hasSize(d)) {
            return;
        }
        float w = d.getIntrinsicWidth();
        float h = d.getIntrinsicHeight();
        // The smaller ratio keeps the whole image inside the view. A 1000x500 image in a 500x500
        // view gets scale 0.5, becomes 500x250, and is shifted down 125.
        float scale = Math.min(getWidth() / w, getHeight() / h);
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        mZoom = 1f;
        setImageMatrix(mMatrix);
    }

    /**
     * Keeps the image on screen (centred along an axis where it is smaller than the view, with no
     * gap at the edges where it is larger), shows the matrix and tells the listener.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (!hasSize(d)) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        // The shift is computed from the image bounds after the latest change, and only the
        // correction needed is applied.
        mMatrix.postTranslate(fix(rect.left, rect.right, getWidth()), fix(rect.top, rect.bottom, getHeight()));
        setImageMatrix(mMatrix);
        if (mListener != null) {
            mListener.onMove();
        }
    }

    /**
     * Returns the shift along one axis. In a 500 view, content spanning 50..350 is centred with
     * +50. Larger content starting at 20 gets -20.
     */
    private static float fix(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2f - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    private boolean hasSize(Drawable d) {
        return d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0;
    }

    private Matrix inverse() {
        Matrix inverse = new Matrix();
        // The scale is always positive here (positive sizes, zoom at least 1), so the matrix can
        // be inverted.
        mMatrix.invert(inverse);
        return inverse;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
