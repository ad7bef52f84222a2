/*
 * Shows drawable resource ids in item_picture_edit3 rows, setting each id as the iv_item image,
 * with no selection state.
 */
package com.torvavel.call.show.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;

import java.util.List;

public class PictureEdit3Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public PictureEdit3Adapter(List<Integer> data) {
        super(R.layout.item_picture_edit3, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // item must be a drawable resource id, and it is unboxed when passed.
        holder.setImageResource(R.id.iv_item, item);
    }
}
