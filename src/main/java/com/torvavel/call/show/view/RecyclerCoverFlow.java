package com.torvavel.call.show.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its items as a cover flow through its own CoverFlowLayoutManger.
 */
public class RecyclerCoverFlow extends RecyclerView {

    private final CoverFlowLayoutManger layoutManger = new CoverFlowLayoutManger();

    public RecyclerCoverFlow(Context context) {
        super(context);
        init();
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutManager(layoutManger);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Scrolls round endlessly: after the last item comes the first again.
     */
    public void setLoop() {
        layoutManger.setLoop(true);
    }

    /**
     * Fades the side items the further they are from the centre.
     */
    public void setAlphaItem(boolean alphaItem) {
        layoutManger.setAlpha(alphaItem);
    }

    /**
     * Distance between neighbouring items, as a share of an item's width.
     */
    public void setIntervalRatio(float intervalRatio) {
        layoutManger.setIntervalRatio(intervalRatio);
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected listener) {
        layoutManger.setOnSelected(listener);
    }
}
