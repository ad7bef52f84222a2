package com.torvavel.call.show.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * An adapter with one checked row, baseCheckPosition (the first row to start with).
 */
public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    protected int baseCheckPosition = 0;

    public BaseCheckPositionAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Checks the row and redraws it and the one checked before.
     */
    public void updateCheckPosition(int position) {
        int last = baseCheckPosition;
        baseCheckPosition = position;
        notifyItemChanged(last);
        notifyItemChanged(position);
    }
}
