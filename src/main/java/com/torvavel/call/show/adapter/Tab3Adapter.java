/*
 * Binds RingEntity rows showing title, singer, a duration in seconds and a cover image. Tapping a
 * row flips that entity's panel flag, reports the row's position to MoreListener and redraws the
 * list. The set-ringtone and download buttons report the same position to their own listeners.
 */
package com.torvavel.call.show.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.torvavel.call.show.entity.DownRingListener;
import com.torvavel.call.show.entity.MoreListener;
import com.torvavel.call.show.entity.RingEntity;
import com.torvavel.call.show.entity.SetRingListener;

public class Tab3Adapter extends BaseQuickAdapter<RingEntity, BaseViewHolder> {

    private MoreListener moreListener;
    private SetRingListener setRingListener;
    private DownRingListener downRingListener;

    public Tab3Adapter() {
        super(R.layout.item_tab3);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RingEntity entity) {
        holder.setText(R.id.title,entity.getTitle());
        holder.setText(R.id.singer,entity.getSinger());
        // A duration of 30 is shown as "30S".
        holder.setText(R.id.duration,String.format("%sS",entity.getDuration()));
        Glide.with(getContext()).load(entity.getImgurl()).placeholder(R.mipmap.ic_launcher).into((ImageView) holder.getView(R.id.iv));

        holder.setVisible(R.id.setLayout,entity.isSetVisiable());
        // The position is computed when the row is bound and captured by all three click handlers.
        int itemPosition = getItemPosition(entity);
        holder.getView(R.id.itemLayout).setOnClickListener(v -> {
            entity.setSetVisiable(!entity.isSetVisiable());
            if (moreListener != null) {
                moreListener.click(itemPosition);
            }
            notifyDataSetChanged();
        });
        holder.getView(R.id.setRongtones).setOnClickListener(v -> {
            if (setRingListener != null) {
                setRingListener.click(itemPosition);
            }
        });
        holder.getView(R.id.downRingtones).setOnClickListener(v -> {
            if (downRingListener != null) {
                downRingListener.click(itemPosition);
            }
        });
    }

    public void setMoreListener(MoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setSetRingListener(SetRingListener setRingListener) {
        this.setRingListener = setRingListener;
    }

    public void setDownRingListener(DownRingListener downRingListener) {
        this.downRingListener = downRingListener;
    }
}
