/*
 * Binds a list of DataModel items to item_wallpaper rows. Each row loads the item's image into the
 * img view through Glide, with ic_empty as a placeholder, and shows the item's title in the title
 * view.
 */
package com.torvavel.call.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.torvavel.call.show.entity.DataModel;

public class WallPaperAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public WallPaperAdapter() {
        super(R.layout.item_wallpaper);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        // The placeholder shows until the load finishes.
        Glide.with(getContext())
                .load(item.getImg())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.findView(R.id.img));
        // The title is set on every bind, so a recycled row always shows the current item's text.
        helper.setText(R.id.title, item.getTitle());
    }
}
