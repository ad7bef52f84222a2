/*
 * Shows MediaModel items as thumbnails in item_rcy rows, loading each getPath() into img with
 * Glide.
 */
package com.torvavel.call.show.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.torvavel.call.show.entity.MediaModel;

import java.util.List;

public class RcfViewAdapter extends BaseQuickAdapter<MediaModel,BaseViewHolder> {
    public RcfViewAdapter (List<MediaModel> listmedia){
        super(R.layout.item_rcy,listmedia);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {

        // With no placeholder set, Glide leaves the view empty until the image at the path has
        // loaded.
        Glide.with(getContext()).load( item.getPath() ).into( (ImageView) helper.findView( R.id.img ) );
    }
}
