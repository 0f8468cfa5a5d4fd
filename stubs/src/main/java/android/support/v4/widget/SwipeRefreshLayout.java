// Stand-in for the support library's android.support.v4.widget.SwipeRefreshLayout: a FrameLayout
// around one child. Pulling down while the child cannot scroll up drags a platform ProgressBar
// in; let go past the trigger, it stays shown and OnRefreshListener.onRefresh() is called.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    /** The indicator moves half as far as the finger, as in the real layout. */
    private static final float DRAG_RATE = .5f;
    /** Indicator travel (dp) past which a pull refreshes. */
    private static final int TRIGGER_DP = 64;

    private final ProgressBar mProgress;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mScale;
    private int mStartOffset;
    private int mEndOffset;
    private int[] mColors;
    private int mColorIndex;
    private float mInitialY;
    private boolean mBeingDragged;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = TRIGGER_DP * density;
        mEndOffset = (int) (TRIGGER_DP * density);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Shows the indicator at its end offset, or hides it; does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && !mRefreshing && mColors != null) {
            // each refresh shows the next colour of the scheme
            tint(mColors[mColorIndex++ % mColors.length]);
        }
        mRefreshing = refreshing;
        if (refreshing) {
            // The real layout scales the indicator up with an animation; here it appears at full
            // size at once.
            mProgress.setTranslationY(mEndOffset);
            mProgress.setScaleX(1f);
            mProgress.setScaleY(1f);
            mProgress.setVisibility(VISIBLE);
        } else {
            mProgress.setVisibility(GONE);
        }
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        mColors = colors.length == 0 ? null : colors;
        mColorIndex = 0;
        if (mColors != null) {
            tint(mColors[0]);
        }
    }

    /**
     * scale: the indicator grows with the pull; start: its top (px) when a pull begins;
     * end: its top while refreshing.
     */
    public void setProgressViewOffset(boolean scale, int start, int end) {
        mScale = scale;
        mStartOffset = start;
        mEndOffset = end;
        if (mRefreshing) {
            mProgress.setTranslationY(end);
        }
    }

    private void tint(int color) {
        mProgress.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mProgress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mInitialY = ev.getY();
            mBeingDragged = false;
        }
        if (!isEnabled() || mRefreshing || getTarget() == null) {
            return false;
        }
        if (canChildScrollUp()) {
            // the pull is measured from where the child reached its top
            mInitialY = ev.getY();
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE && !mBeingDragged
                && ev.getY() - mInitialY > mTouchSlop) {
            mBeingDragged = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mBeingDragged = false;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        float overscroll = (ev.getY() - mInitialY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // no child took the press: follow the gesture here
                mInitialY = ev.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    if (ev.getY() - mInitialY <= mTouchSlop || canChildScrollUp()) {
                        return true;
                    }
                    mBeingDragged = true;
                }
                showPull(overscroll);
                return true;
            case MotionEvent.ACTION_UP:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (overscroll > mTriggerDistance) {
                        setRefreshing(true);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        // The real layout animates the indicator back up; here it is hidden at
                        // once.
                        mProgress.setVisibility(GONE);
                    }
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                mProgress.setVisibility(GONE);
                return false;
            default:
                return true;
        }
    }

    /** Moves the indicator from the start towards the end offset as the pull grows. */
    private void showPull(float overscroll) {
        float fraction = overscroll <= 0 ? 0 : Math.min(1f, overscroll / mTriggerDistance);
        mProgress.setTranslationY(mStartOffset + fraction * (mEndOffset - mStartOffset));
        if (mScale) {
            mProgress.setScaleX(fraction);
            mProgress.setScaleY(fraction);
        }
        mProgress.setVisibility(VISIBLE);
    }

    /** A list child asks this when it starts scrolling; the pull check must keep running. */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** The indicator is drawn over the child that the layout file adds after it. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bringChildToFront(mProgress);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
