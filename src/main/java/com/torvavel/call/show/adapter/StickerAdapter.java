/*
 * Shows a list of drawable resource ids, one per row, setting each directly as the row's image.
 */
package com.torvavel.call.show.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;

import java.util.List;

public class StickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public StickerAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_sticker, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        // The item is a resource id, so it is applied without Glide.
        helper.setImageResource(R.id.iv_item, item);
    }
}
