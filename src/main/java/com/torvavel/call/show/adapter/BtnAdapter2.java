/*
 * Binds BtnModel entries the same way as the item_btn adapter but inflates item_btn2. Each row
 * shows its img resource and its title.
 */
package com.torvavel.call.show.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.torvavel.call.show.entity.BtnModel;

import java.util.List;

public class BtnAdapter2 extends BaseQuickAdapter<BtnModel, BaseViewHolder> {
    public BtnAdapter2(List<BtnModel> list) {
        super(R.layout.item_btn2, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, BtnModel item) {
        // img must be a valid drawable resource id, and it is applied synchronously during
        // binding.
        holder.setImageResource(R.id.img, item.img);
        holder.setText(R.id.title, item.title);
    }
}
