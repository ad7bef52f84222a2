/*
 * Lists watermark options from the given WatermarkModel list, one item_watermark_editor row each.
 * A row shows the title, the description, and an open or closed icon chosen by the item's isOpen
 * state.
 */
package com.torvavel.call.show.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.torvavel.call.show.entity.WatermarkModel;

import java.util.List;

public class WatermarkEditorAdapter extends BaseQuickAdapter<WatermarkModel, BaseViewHolder> {

    public WatermarkEditorAdapter(List<WatermarkModel> data) {
        super(R.layout.item_watermark_editor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WatermarkModel item) {
        // The icon is set in both branches so a recycled row never keeps the previous item's
        // state.
        if (item.isOpen()) {
            helper.setImageResource(R.id.iv_item, R.mipmap.ic_watermark_open);
        } else {
            helper.setImageResource(R.id.iv_item, R.mipmap.ic_watermark_close);
        }
        helper.setText(R.id.tv_item1, item.getTitle());
        helper.setText(R.id.tv_item2, item.getDes());
    }
}
