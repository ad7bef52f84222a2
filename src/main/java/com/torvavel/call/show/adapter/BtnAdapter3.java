/*
 * Binds BtnModel entries into item_btn3 rows with a Glide-loaded image, the title framed in hashes
 * and a number from Utils.getRandomNum.
 */
package com.torvavel.call.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.torvavel.call.show.entity.BtnModel;
import com.torvavel.call.show.util.Utils;

import java.util.List;

public class BtnAdapter3 extends BaseQuickAdapter<BtnModel, BaseViewHolder> {

    public BtnAdapter3(List<BtnModel> list) {
        super(R.layout.item_btn3, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, BtnModel item) {
        // This reads the image field rather than the img resource id used by the other button
        // adapters.
        Glide.with(getContext()).load(item.image).placeholder(R.mipmap.ic_empty).into((ImageView) holder.findView(R.id.img));
        // A title of dance shows as #dance#.
        holder.setText(R.id.title, "#" + item.title + "#");
        // Joining with an empty string turns the returned number into text, and it is fetched
        // again on every bind.
        holder.setText(R.id.time, "" + Utils.getRandomNum(9999, 99999));
    }
}
