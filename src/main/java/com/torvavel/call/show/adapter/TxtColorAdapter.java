/*
 * Shows a row of color swatches taken from ThisUtils.getColors(), with a check mark only on the
 * swatch at the inherited baseCheckPosition.
 */
package com.torvavel.call.show.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.torvavel.call.show.util.ThisUtils;

public class TxtColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public TxtColorAdapter() {
        super(R.layout.item_txt_color, ThisUtils.getColors());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        helper.setBackgroundColor(R.id.qiv2_item, item);
        // The row's position is looked up from the item value rather than passed in, then compared
        // with the checked position.
        helper.setVisible(R.id.iv_item, getItemPosition(item) == baseCheckPosition);
    }
}
