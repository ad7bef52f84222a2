/*
 * Shows each string as a chip. The row at baseCheckPosition is marked as selected with white text,
 * and the others use dark grey. The base's updateCheckPosition redraws the old and new rows so
 * this check is run again.
 */
package com.torvavel.call.show.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;

import java.util.List;

/**
 * A row of chips; the checked one is filled.
 */
public class ChoiceAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    public ChoiceAdapter(List<String> list) {
        super(R.layout.item_choice, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView title = holder.getView(R.id.title);
        title.setText(item);
        // getItemPosition finds the first equal string, so with duplicates only the first copy can
        // show as checked.
        boolean checked = getItemPosition(item) == baseCheckPosition;
        title.setSelected(checked);
        title.setTextColor(checked ? Color.WHITE : Color.parseColor("#333333"));
    }
}
