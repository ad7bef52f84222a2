/*
 * Lists font asset paths as sample-text rows. Row 0 is labelled as the system font and uses
 * Typeface.DEFAULT. Every other row loads its font from assets on a new background thread and
 * applies it on the main thread. The row at baseCheckPosition gets the highlighted background and
 * white text, while the others get the plain background and black text.
 */
package com.torvavel.call.show.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;

import java.util.List;

public class TypefaceAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    public TypefaceAdapter(List<String> data) {
        super(R.layout.item_typeface, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        TextView view = helper.getView(R.id.tv_item);
        int position = getItemPosition(item);
        // A recycled row keeps its view, so a font that loads late applies only while the row
        // still shows the item it was loaded for.
        view.setTag(item);
        if (position == 0) {
            view.setText("系统字体");
            view.setTypeface(Typeface.DEFAULT);
        } else {
            view.setText("示例文字");
            // 子线程加载字体，主线程应用
            new Thread(() -> {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), item);
                Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        if (item.equals(view.getTag())) {
                            view.setTypeface(typeface);
                        }
                    }
                };
                handler.sendEmptyMessage(0);
            }).start();
        }
        // The selection styling is applied at once, whether or not the font has finished loading.
        if (position == baseCheckPosition) {
            view.setBackgroundResource(R.mipmap.ic_txt_style_c);
            view.setTextColor(Color.WHITE);
        } else {
            view.setBackgroundResource(R.mipmap.ic_txt_style);
            view.setTextColor(Color.BLACK);
        }
    }
}
