/*
 * Lists MagicFilterType values in item_filter rows, showing each filter's thumbnail and name from
 * FilterTypeHelper. A check mark appears only on the row whose index equals the inherited
 * baseCheckPosition.
 */
package com.torvavel.call.show.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.List;

public class FilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {
    public FilterAdapter(List<MagicFilterType> list) {
        super(R.layout.item_filter, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, MagicFilterType item) {
        holder.setImageResource(R.id.qiv2_item, FilterTypeHelper.FilterType2Thumb(item));
        holder.setText(R.id.tv_item, FilterTypeHelper.FilterType2Name(item));
        // setGone hides iv_item whenever the row's index, found by an equality lookup in the data,
        // differs from baseCheckPosition.
        holder.setGone(R.id.iv_item, baseCheckPosition != getItemPosition(item));
    }
}
