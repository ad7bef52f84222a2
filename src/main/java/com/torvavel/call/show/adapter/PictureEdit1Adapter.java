/*
 * Shows a palette of color ints as swatches in item_picture_edit1 rows. Each swatch's
 * GradientDrawable background is filled with its color and outlined, and a check icon marks the
 * selected swatch. setCheckPosition moves the selection by refreshing only the old and new
 * swatches.
 */
package com.torvavel.call.show.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class PictureEdit1Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public PictureEdit1Adapter(List<Integer> data) {
        super(R.layout.item_picture_edit1, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // The layout's v_item background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable drawable = (GradientDrawable) holder.getView(R.id.v_item).getBackground();
        // Opaque white gets a fixed grey #C5C5C5 border, while every other color is
        // outlined in its own color. The border is always 1dp.
        if (Color.WHITE != item) {
            drawable.setStroke(QMUIDisplayHelper.dp2px(getContext(), 1), item);
        } else {
            drawable.setStroke(QMUIDisplayHelper.dp2px(getContext(), 1), Color.parseColor("#C5C5C5"));
        }
        drawable.setColor(item);
        // The position is found by equality on the Integer, so duplicate colors all resolve to the
        // index of the first match.
        holder.setVisible(R.id.iv_item, checkPosition == getItemPosition(item));
    }

    public void setCheckPosition(int position) {
        int lastCheck = checkPosition;
        checkPosition = position;
        notifyItemChanged(lastCheck);
        notifyItemChanged(checkPosition);
    }

    /**
     * Starts at 0, so the first swatch is checked before any call to setCheckPosition.
     */
    private int checkPosition = 0;
}
