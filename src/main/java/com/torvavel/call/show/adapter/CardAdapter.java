/*
 * Feeds DataModel cards to a StackCardsView. getView inflates item_card only when no recycled view
 * is given, caches its views in a tagged ViewHolder and loads the card image. remove sends a card
 * from its position to the back of the deck rather than deleting it, so getCount stays the same.
 */
package com.torvavel.call.show.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beyondsw.lib.widget.StackCardsView;
import com.bumptech.glide.Glide;
import com.torvavel.call.show.R;
import com.torvavel.call.show.entity.DataModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends StackCardsView.Adapter {

    /**
     * Holds the caller's list by reference: the constructor and setmData replace it without
     * copying, and remove reorders it in place.
     */
    private List<DataModel> mData = new ArrayList<>();
    private Listener mListener;

    public CardAdapter(List<DataModel> list) {
        mData = list;
    }

    public void setmData(List<DataModel> list) {
        mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is nothing to recycle, so a new view is inflated and its
        // holder is tagged onto it. Otherwise the holder stored by setTag is reused.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_card, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(mData.get(position), mListener);
        return convertView;
    }

    /**
     * Moves the card at position to the end. With cards A, B, C, remove(0) leaves B, C, A and
     * notifies a removal at 0 followed by an insertion at 2.
     */
    public void remove(int position) {
        DataModel model = mData.get(position);
        mData.remove(position);
        notifyItemRemoved(position);
        mData.add(model);
        notifyItemInserted(mData.size() - 1);
    }

    /**
     * Returns the current top card; on an empty list, get(0) throws IndexOutOfBoundsException.
     */
    public DataModel getFirstModel() {
        return mData.get(0);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public interface Listener {
        void onPlayClick(DataModel model);
    }

    private static class ViewHolder {
        private final QMUIRadiusImageView2 img;
        private final TextView title;

        ViewHolder(View view) {
            img = view.findViewById(R.id.img);
            title = view.findViewById(R.id.title);
            view.setTag(this);
        }

        void bind(final DataModel data, final Listener listener) {
            Glide.with(img).load(data.getImg()).into(img);
        }

    }
}
