/*
 * Shows image addresses in item_meme_2 rows, passing each String to Glide to load into img with
 * ic_empty until it arrives.
 */
package com.torvavel.call.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ShareAdapter(List<String> list) {
        super(R.layout.item_meme_2, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // The string is loaded as is; if Glide cannot resolve an entry, the placeholder stays
        // visible because no error drawable is set.
        Glide.with(getContext()).load(item).placeholder(R.mipmap.ic_empty).into((ImageView) holder.findView(R.id.img));
    }
}
