/*
 * Shows image addresses in item_meme rows. Each String goes straight to Glide, which loads it into
 * img with ic_empty as placeholder.
 */
package com.torvavel.call.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;

import java.util.List;

public class MemeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MemeAdapter(List<String> list) {
        super(R.layout.item_meme, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Glide takes the string as a URL, file path or URI string.
        Glide.with(getContext()).load(item).placeholder(R.mipmap.ic_empty).into((ImageView) holder.findView(R.id.img));
    }
}
