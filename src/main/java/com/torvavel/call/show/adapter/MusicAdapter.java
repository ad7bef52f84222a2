/*
 * Lists AudioModel tracks in item_music rows with a play or pause icon, and keeps at most one row
 * selected. Tapping a row toggles the selection, repaints the affected rows through
 * notifyItemChanged and reports the new choice to the Listener set with setListener. When the
 * selection is cleared, the Listener receives null instead.
 */
package com.torvavel.call.show.adapter;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.torvavel.call.show.entity.AudioModel;

public class MusicAdapter extends BaseQuickAdapter<AudioModel, BaseViewHolder> {

    /**
     * Receives the selected track, or null once the selection is cleared.
     */
    public interface Listener {
        void updateCheck(AudioModel model);
    }

    private Listener mListener;

    public MusicAdapter() {
        super(R.layout.item_music);
    }

    @Override
    protected void convert(BaseViewHolder holder, AudioModel data) {
        Glide.with(getContext())
                .load(data.getImg())
                .placeholder(R.mipmap.c_icon_audio)
                .into((ImageView) holder.findView(R.id.img));
        holder.setText(R.id.title, data.getTitle());
        ImageView ivPlay = holder.getView(R.id.play);
        // The index is captured at bind time, and the click handler compares against this value
        // rather than looking the row up again.
        final int position = getItemPosition(data);
        if (checkPosition == position) {
            ivPlay.setImageResource(R.mipmap.c_icon_pause);
        } else {
            ivPlay.setImageResource(R.mipmap.c_icon_play);
        }
        // Tapping the selected row clears it to -1 and repaints it. Tapping any other row repaints
        // both the old and the new row, so only one row shows the pause icon.
        holder.itemView.setOnClickListener(v -> {
            Log.d("89757", "适配器: 0");
            Log.d("89757", "适配器: " + checkPosition + "=" + position);
            if (checkPosition == position) {
                checkPosition = -1;
                Log.d("89757", "适配器: 00");
                notifyItemChanged(position);
                if (mListener != null) {
                    Log.d("89757", "适配器: 000");
                    mListener.updateCheck(null);
                }
            } else {
                Log.d("89757", "适配器: 01");
                // With row 2 selected, tapping row 5 sets checkPosition to 5 and refreshes rows 2
                // and 5.
                int lastCheck = checkPosition;
                checkPosition = position;
                notifyItemChanged(lastCheck);
                notifyItemChanged(checkPosition);
                if (mListener != null) {
                    Log.d("89757", "适配器: 010");
                    mListener.updateCheck(data);
                }
            }
        });
    }
    /**
     * -1 means no track is selected; otherwise this holds the selected row's index.
     */
    private int checkPosition = -1;

    /**
     * Returns this so construction and listener setup can be chained.
     */
    public MusicAdapter setListener(Listener listener) {
        this.mListener = listener;
        return this;
    }
}
