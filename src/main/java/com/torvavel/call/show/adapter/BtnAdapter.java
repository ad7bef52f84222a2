/*
 * Shows BtnModel entries in item_btn rows, setting each row's img from the model's drawable
 * resource id and its title text.
 */
package com.torvavel.call.show.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.torvavel.call.show.entity.BtnModel;

import java.util.List;

public class BtnAdapter extends BaseQuickAdapter<BtnModel, BaseViewHolder> {
    public BtnAdapter(List<BtnModel> list) {
        super(R.layout.item_btn, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, BtnModel item) {
        // item.img is an int resource id, so it is set directly without an image loader.
        holder.setImageResource(R.id.img, item.img);
        holder.setText(R.id.title, item.title);
    }
}
