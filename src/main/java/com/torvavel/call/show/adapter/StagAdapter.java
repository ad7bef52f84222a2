/*
 * Lays out image URLs in a staggered grid, alternating tall and short cells by position, and loads
 * each one with Glide at the cell's size. Binding happens in the onBindViewHolder override instead
 * of convert, because the height depends on the position.
 */
package com.torvavel.call.show.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class StagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public StagAdapter() {
        super(R.layout.item_stag);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImageView imageView = holder.findView(R.id.img);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Position 0 is 295dp tall, 1 is 211dp, 2 is 295dp again, and so on.
        switch (position % 2) {
            case 0:
                layoutParams.height = QMUIDisplayHelper.dp2px(getContext(), 295);
                break;
            case 1:
                layoutParams.height = QMUIDisplayHelper.dp2px(getContext(), 211);
                break;
        }
        imageView.setLayoutParams(layoutParams);
        // The override passes the chosen cell size to Glide, so the image is decoded for that
        // height.
        Glide.with(getContext())
                .load(getItem(position))
                .placeholder(R.mipmap.ic_empty)
                .override(layoutParams.width, layoutParams.height)
                .into(imageView);
    }
}
