/*
 * Shows a list of image strings in item_wallpaper2 rows. Each string is passed straight to Glide,
 * which loads it into the img view and shows ic_empty until the load finishes.
 */
package com.torvavel.call.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;

public class WallPaperAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

    public WallPaperAdapter2() {
        super(R.layout.item_wallpaper2);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(getContext())
                .load(item)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.findView(R.id.img));
    }
}
