/*
 * Lists font asset paths in item_picture_edit2 rows, previewing each entry in its own typeface and
 * giving the selected row a different background. setCheckPosition moves the highlight by
 * refreshing the old and new rows.
 */
package com.torvavel.call.show.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;

import java.util.List;
import java.util.Objects;

public class PictureEdit2Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PictureEdit2Adapter(List<String> data) {
        super(R.layout.item_picture_edit2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView textView = holder.getView(R.id.tv_item);
        // The selected row gets bg_picture_edit_item_select2, and every other row gets select1.
        if (checkPosition == getItemPosition(item)) {
            textView.setBackgroundResource(R.drawable.bg_picture_edit_item_select2);
        } else {
            textView.setBackgroundResource(R.drawable.bg_picture_edit_item_select1);
        }

        // Load the font off the main thread, then apply it on the view's thread, unless the
        // recycled row has since been bound to another item.
        textView.setTag(item);
        new Thread(() -> {
            // An empty string maps to Typeface.DEFAULT. Any other string is read as a path inside
            // the app's assets.
            Typeface tf = TextUtils.isEmpty(item) ? Typeface.DEFAULT : Typeface.createFromAsset(getContext().getAssets(), item);
            textView.post(() -> {
                if (Objects.equals(item, textView.getTag())) {
                    textView.setTypeface(tf);
                }
            });
        }).start();
    }

    /**
     * Moving from 0 to 3 refreshes rows 0 and 3, and each rebind starts a new font load for that
     * row.
     */
    public void setCheckPosition(int position) {
        int lastCheck = checkPosition;
        checkPosition = position;
        notifyItemChanged(lastCheck);
        notifyItemChanged(checkPosition);
    }

    /**
     * Defaults to 0, so the first font is highlighted from the start.
     */
    private int checkPosition = 0;
}
