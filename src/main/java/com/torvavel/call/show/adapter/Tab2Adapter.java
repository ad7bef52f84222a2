/*
 * Shows a list of Integer items as images through Glide, with ic_empty shown until each one loads.
 * Glide reads an Integer model as a resource id.
 */
package com.torvavel.call.show.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;

import java.util.List;

public class Tab2Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public Tab2Adapter(List<Integer> data) {
        super(R.layout.item_tab2, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer s) {
        ImageView imageView = holder.findView(R.id.img);
        Glide.with(getContext()).load(s).placeholder(R.mipmap.ic_empty).into(imageView);
    }
}
