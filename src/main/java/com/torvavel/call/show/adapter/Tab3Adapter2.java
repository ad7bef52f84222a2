/*
 * Shows a list of image URL strings through Glide, with ic_empty as the placeholder until each
 * image loads.
 */
package com.torvavel.call.show.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;

import java.util.List;

public class Tab3Adapter2 extends BaseQuickAdapter<String, BaseViewHolder> {
    public Tab3Adapter2(List<String> data) {
        super(R.layout.item_tab3_2, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        ImageView imageView = holder.findView(R.id.img);
        Glide.with(getContext()).load(s).placeholder(R.mipmap.ic_empty).into(imageView);
    }
}
