/*
 * Shows a list of drawable resource ids, setting each directly as its row's image without Glide.
 */
package com.torvavel.call.show.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;

import java.util.List;

public class UiAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public UiAdapter(List<Integer> data) {
        super(R.layout.item_ui, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.img, item);
    }
}
