/*
 * Binds each DataModel in item_cf rows to an image only: Glide loads getImg() into img with
 * ic_empty as placeholder, and no text is set.
 */
package com.torvavel.call.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.torvavel.call.show.entity.DataModel;

import java.util.List;

public class CFAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public CFAdapter(List<DataModel> list) {
        super(R.layout.item_cf, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel item) {
        // Glide cancels any request still pending on a recycled view before starting this one.
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) holder.findView(R.id.img));
    }
}
