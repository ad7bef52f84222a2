/*
 * Binds TiktokBean entries into item_head rows and starts empty. Glide loads headUrl into img, the
 * source appears framed in hashes, and time shows a value from Utils.getRandomNum.
 */
package com.torvavel.call.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.torvavel.call.show.entity.TiktokBean;
import com.torvavel.call.show.util.Utils;

public class HeadAdapter extends BaseQuickAdapter<TiktokBean, BaseViewHolder> {

    public HeadAdapter() {
        super(R.layout.item_head);
    }

    @Override
    protected void convert(BaseViewHolder holder, TiktokBean item) {
        Glide.with(getContext()).load(item.headUrl).placeholder(R.mipmap.ic_empty).into((ImageView) holder.findView(R.id.img));
        // A source of news shows as #news#.
        holder.setText(R.id.title, "#" + item.source + "#");
        // The number is fetched again on every bind instead of being stored in the bean.
        holder.setText(R.id.time, "" + Utils.getRandomNum(9999, 99999));
    }
}
