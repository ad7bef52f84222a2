/*
 * Renders a numbered list of ArticleModel entries in item_audio rows. Each row gets a Glide-loaded
 * image, a one-based rank, the title and a random count in time.
 */
package com.torvavel.call.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.torvavel.call.show.entity.ArticleModel;

import java.util.List;

public class AudioAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {


    public AudioAdapter(List<ArticleModel> list1) {
        super(R.layout.item_audio, list1);
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleModel item) {
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_empty).into((ImageView) holder.findView(R.id.img));
        // The rank is one-based, so the first row shows 1 and the tenth shows 10.
        holder.setText(R.id.tv_num, String.valueOf(holder.getAdapterPosition() + 1));
        holder.setText(R.id.title, item.title);
        // Math.random() is in [0, 1), so the rounded product runs from 0 to 10000 and the shown
        // value from 5000 to 15000. A new value is drawn each time the row binds.
        holder.setText(R.id.time, String.valueOf(Math.round(Math.random() * 10000) + 5000));
    }
}
