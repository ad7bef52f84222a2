/*
 * Binds search result DataModels in item_search rows to their image only. The adapter starts
 * empty, and Glide loads each getImg() into img with ic_empty shown until it arrives.
 */
package com.torvavel.call.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.torvavel.call.show.entity.DataModel;

public class SearchAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public SearchAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel item) {
        // Glide.with(getContext()) ties the request to that context, so an Activity context stops
        // loads when the Activity is destroyed.
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) holder.findView(R.id.img));
    }

}
