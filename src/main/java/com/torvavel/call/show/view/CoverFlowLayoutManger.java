package com.torvavel.call.show.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out in a horizontal cover flow. The centred item is full size; the others sit
 * intervalRatio of an item's width apart, overlapping, smaller (and fainter when alpha is on) the
 * further they are from the centre. Item i is centred when the scroll offset is i * interval.
 * A drag settles onto the nearest item, and then the centred adapter position is reported.
 */
public class CoverFlowLayoutManger extends RecyclerView.LayoutManager {

    /**
     * Told the centred adapter position (0..count-1, also when looping).
     */
    public interface OnSelected {
        void onItemSelected(int position);
    }

    private static final float SCALE_STEP = 0.2f;
    private static final float MIN_SCALE = 0.5f;
    private static final float ALPHA_STEP = 0.35f;
    private static final float MIN_ALPHA = 0.2f;

    private boolean loop;
    private boolean alpha;
    private float intervalRatio = 0.5f;
    private OnSelected onSelected;

    private RecyclerView recyclerView;
    /** Horizontal scroll offset in pixels; unbounded when looping. */
    private int offset;
    private int itemWidth;
    private int itemHeight;
    /** Whether the next completed layout reports the selection (first layout, scrollToPosition). */
    private boolean reportOnLayout = true;

    public void setLoop(boolean loop) {
        this.loop = loop;
        requestLayout();
    }

    public void setAlpha(boolean alpha) {
        this.alpha = alpha;
        requestLayout();
    }

    public void setIntervalRatio(float intervalRatio) {
        // The centred item stays centred under the new spacing.
        int centre = centreIndex();
        this.intervalRatio = intervalRatio;
        offset = Math.round(centre * interval());
        requestLayout();
    }

    public void setOnSelected(OnSelected onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        offset = 0;
        reportOnLayout = true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        // Every item is taken to be the size of the first one.
        detachAndScrapAttachedViews(recycler);
        View probe = recycler.getViewForPosition(0);
        measureChildWithMargins(probe, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(probe);
        itemHeight = getDecoratedMeasuredHeight(probe);
        recycler.recycleView(probe);
        offset = clamp(offset, state.getItemCount());
        fill(recycler, state.getItemCount());
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (reportOnLayout && state.getItemCount() > 0 && !state.isPreLayout()) {
            reportOnLayout = false;
            notifySelected();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0 || itemWidth == 0) {
            return 0;
        }
        int target = clamp(offset + dx, count);
        int consumed = target - offset;
        offset = target;
        fill(recycler, count);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || getItemCount() == 0 || itemWidth == 0) {
            return;
        }
        // Settle onto the nearest item; the selection is reported once nothing is left to move.
        int delta = Math.round(centreIndex() * interval()) - offset;
        if (delta != 0 && recyclerView != null) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            notifySelected();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        offset = Math.round(position * interval());
        reportOnLayout = true;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        view.smoothScrollBy(Math.round(position * interval()) - offset, 0);
    }

    /**
     * Lays out the visible items again, farthest first, so the centred one is drawn on top.
     */
    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        float interval = interval();
        int centre = centreIndex();
        int half = (int) Math.ceil((getWidth() + itemWidth) / 2f / interval);
        if (loop) {
            // Never show one adapter position twice.
            half = Math.min(half, (count - 1) / 2);
        }
        boolean rightNearer = offset > centre * interval;
        for (int k = half; k >= 0; k--) {
            layoutItem(recycler, rightNearer ? centre - k : centre + k, count);
            if (k > 0) {
                layoutItem(recycler, rightNearer ? centre + k : centre - k, count);
            }
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void layoutItem(RecyclerView.Recycler recycler, int index, int count) {
        if (!loop && (index < 0 || index >= count)) {
            return;
        }
        View child = recycler.getViewForPosition(adapterPosition(index, count));
        addView(child);
        measureChildWithMargins(child, 0, 0);
        float startX = getPaddingLeft() + (getHorizontalSpace() - itemWidth) / 2f;
        int left = Math.round(startX + index * interval() - offset);
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
        float distance = Math.abs(left - startX) / interval();
        float scale = Math.max(MIN_SCALE, 1 - SCALE_STEP * distance);
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setAlpha(alpha ? Math.max(MIN_ALPHA, 1 - ALPHA_STEP * distance) : 1f);
    }

    private void notifySelected() {
        int count = getItemCount();
        if (onSelected != null && count > 0) {
            onSelected.onItemSelected(adapterPosition(centreIndex(), count));
        }
    }

    private int centreIndex() {
        return Math.round(offset / interval());
    }

    private float interval() {
        return Math.max(1f, itemWidth * intervalRatio);
    }

    private int getHorizontalSpace() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Keeps a non-looping offset between the first and the last item.
     */
    private int clamp(int value, int count) {
        return loop ? value : Math.max(0, Math.min(value, Math.round((count - 1) * interval())));
    }

    private int adapterPosition(int index, int count) {
        return loop ? ((index % count) + count) % count : index;
    }
}
