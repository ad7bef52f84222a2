/*
 * One page of ringtones for a category name passed in the fragment arguments. It reads that
 * category's rows from the database on a background thread, shuffles them and shows them in a
 * vertical list. A row's check change is reported to the listener as type 1, and a tap on the
 * row's load view as type 2. getInstance sets the listener.
 */
package com.torvavel.call.show.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvavel.call.show.R;
import com.torvavel.call.show.ad.AdFragment;
import com.torvavel.call.show.adapter.MusicAdapter;
import com.torvavel.call.show.entity.AudioModel;
import com.torvavel.call.show.util.RingClickListener;
import com.torvavel.call.show.util.SQLdm;

import java.util.Collections;
import java.util.List;

public class RingTypeFragment extends AdFragment {
    @BindView(R.id.list1)
    RecyclerView list1;
    /**
     * Overwritten in init from the arguments.
     */
    private String fileName = "KTV热歌";
    private RingClickListener tabClickListener;
    private MusicAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type_ring;
    }

    /**
     * Held in a plain field rather than in the Bundle, so the null checks below drop taps whenever
     * it has not been set.
     */
    public void setOrderClickListener(RingClickListener orderClickListener) {
        this.tabClickListener = orderClickListener;
    }

    public static RingTypeFragment getInstance(String fileName, RingClickListener orderClickListener) {
        RingTypeFragment fragment = new RingTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fileName", fileName);
        fragment.setArguments(bundle);
        fragment.setOrderClickListener(orderClickListener);
        return fragment;
    }

    @Override
    protected void init() {
        // getArguments is non-null only for fragments made through getInstance.
        fileName = getArguments().getString("fileName");
        list1.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MusicAdapter();
        list1.setAdapter(adapter);
        adapter.setListener(new MusicAdapter.Listener() {
            @Override
            public void updateCheck(AudioModel model) {
                if (tabClickListener != null) tabClickListener.click(model, 1);
            }
        });
        // Child clicks fire only for ids registered here, so only the load view reports a
        // download.
        adapter.addChildClickViewIds(R.id.load);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            if (tabClickListener != null) tabClickListener.click(adapter.getItem(position), 2);
        });
        loadData();
    }

    private void loadData() {
        list1.post(() -> new Thread(() -> {
            List<AudioModel> data = SQLdm.queryRing(fileName);
            // Shuffled on each load, so the order changes every time this page's init runs.
            Collections.shuffle(data);
            // The adapter is updated back on the UI thread.
            mActivity.runOnUiThread(() -> adapter.setNewInstance(data));
        }).start());
    }
}
