// Stand-in for the support library's android.support.v7.widget.RecyclerView: a vertical list
// built on the platform ListView it holds. Holders are created by the adapter, kept as the item
// view's tag, reused for convertViews and rebound; scrolls are reported as pixel deltas.
package android.support.v7.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

public class RecyclerView extends FrameLayout {
    final ListView mList;
    private Adapter<?> mAdapter;
    private RecyclerListener mRecyclerListener;
    private OnScrollListener mScrollListener;

    /** Position and top of the first shown row at the last report, to compute dy. */
    private int mAnchorPosition = -1;
    private int mAnchorTop;
    private int mLastChildCount;
    /** The adapter's item count the list was last told of. */
    private int mCount;

    private final BaseAdapter mBridge = new BaseAdapter() {
        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            Adapter<ViewHolder> adapter = (Adapter<ViewHolder>) mAdapter;
            ViewHolder holder;
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
                if (mRecyclerListener != null) {
                    mRecyclerListener.onViewRecycled(holder);
                }
            } else {
                // Always view type 0: the real list asks the adapter's getItemViewType, which this
                // adapter lacks.
                holder = adapter.onCreateViewHolder(parent, 0);
                holder.itemView.setTag(holder);
            }
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    };

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Like the real list, a layout or a touch takes the adapter's current count even when
        // the change was not notified (the platform list would throw, or bind a gone position).
        mList = new ListView(context) {
            @Override
            protected void layoutChildren() {
                syncCount();
                super.layoutChildren();
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                syncCount();
                return super.onTouchEvent(ev);
            }
        };
        mList.setDivider(null);
        mList.setDividerHeight(0);
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                dispatchScrolled();
            }
        });
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.mObservable.unregisterObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mObservable.registerObserver(mObserver);
        }
        mAnchorPosition = -1;
        mCount = getItemCount();
        mList.setAdapter(mBridge);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        // Unlike the real list, the held ListView lays out the rows; the manager only answers
        // queries.
        layoutManager.mRecyclerView = this;
    }

    /** Only a hint: the held list measures itself as it does anyway. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setRecyclerListener(RecyclerListener listener) {
        mRecyclerListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /** Scrolling up is the held list's; the pull-to-refresh parent asks this. */
    @Override
    public boolean canScrollVertically(int direction) {
        return mList.canScrollVertically(direction);
    }

    int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    private void syncCount() {
        if (getItemCount() != mCount) {
            dataChanged();
        }
    }

    /** Rebinds the shown rows from the adapter; the scroll anchor starts over. */
    private void dataChanged() {
        mCount = getItemCount();
        mAnchorPosition = -1;
        mBridge.notifyDataSetChanged();
    }

    /**
     * dy is the distance the content moved up since the last report: measured on the row that
     * was first then, when it is still shown, else estimated from the mean shown row height.
     * Reported when the content moved or the shown range changed, like the real list.
     */
    private void dispatchScrolled() {
        int count = mList.getChildCount();
        if (count == 0) {
            mAnchorPosition = -1;
            mLastChildCount = 0;
            return;
        }
        int first = mList.getFirstVisiblePosition();
        int top = mList.getChildAt(0).getTop();
        int dy = 0;
        if (mAnchorPosition >= first && mAnchorPosition < first + count) {
            dy = mAnchorTop - mList.getChildAt(mAnchorPosition - first).getTop();
        } else if (mAnchorPosition >= 0) {
            // The real list reports exact deltas; here dy is approximate after a jump past all
            // shown rows.
            int meanHeight = (mList.getChildAt(count - 1).getBottom() - top) / count;
            dy = (first - mAnchorPosition) * meanHeight + mAnchorTop - top;
        }
        boolean rangeChanged = first != mAnchorPosition || count != mLastChildCount;
        mAnchorPosition = first;
        mAnchorTop = top;
        mLastChildCount = count;
        if (mScrollListener != null && (dy != 0 || rangeChanged)) {
            mScrollListener.onScrolled(this, 0, dy);
        }
    }

    /** Gives the list its item views through holders. */
    public abstract static class Adapter<VH extends ViewHolder> {
        final DataSetObservable mObservable = new DataSetObservable();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** The list rebinds its shown rows from the adapter's current data. */
        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }
    }

    /** One item view, with the views an adapter looked up in it. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** Told when a holder is taken back to be bound to another position. */
    public interface RecyclerListener {
        void onViewRecycled(ViewHolder holder);
    }

    /** Told how far the list scrolled, in pixels; dy > 0 when the content moves up. */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
