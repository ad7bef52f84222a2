/*
 * Shows drawable resource ids, one per item_mine row, by setting each id directly as the iv_item
 * image.
 */
package com.torvavel.call.show.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public MineAdapter(List<Integer> list) {
        super(R.layout.item_mine, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // The Integer is unboxed here, so a null entry throws NullPointerException.
        holder.setImageResource(R.id.iv_item, item);
    }
}
