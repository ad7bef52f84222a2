/*
 * Shows search results in a three-column grid with a banner, using the "keyword" extra from
 * start(). The query runs on a plain background thread, and only handing the list to the adapter
 * and showing the empty-result tip go back to the UI thread. A tap stores that row's model and
 * plays a video ad. adCloseCallBack, which runs when the ad closes, then opens the stored picture
 * in a full-screen preview with close and download buttons.
 */
package com.torvavel.call.show.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.torvavel.call.show.R;
import com.torvavel.call.show.ad.AdActivity;
import com.torvavel.call.show.adapter.SearchAdapter;
import com.torvavel.call.show.decoration.GridSpaceItemDecoration;
import com.torvavel.call.show.entity.DataModel;
import com.torvavel.call.show.util.SQLdm;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

/**
 * The bundled pictures whose title contains the keyword; a tap previews one after the video ad.
 */
public class SearchActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private SearchAdapter adapter;
    /**
     * A tap sets this and the ad's close reads it; null means no preview is waiting.
     */
    private DataModel model;

    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        // Without the extra this is null: the title then reads "搜索：null" and null is handed on to
        // the query.
        String keyword = getIntent().getStringExtra("keyword");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.setTitle("搜索：" + keyword);
        adapter = new SearchAdapter();
        list1.setLayoutManager(new GridLayoutManager(mContext, 3));
        list1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 10)));
        list1.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            model = adapter.getItem(position);
            showVideoAd();
        });
        showSecondPage_OneBanner(bannerView);
        // A tap on a row before this finishes finds no items, since the adapter is filled only
        // when the query returns.
        new Thread(() -> {
            List<DataModel> data = SQLdm.queryDataByTitle(keyword);
            runOnUiThread(() -> {
                adapter.setNewInstance(data);
                if (data.isEmpty()) {
                    showNormalTip(list1, "没有找到相关图片");
                }
            });
        }).start();
    }

    @Override
    protected void adCloseCallBack() {
        list1.post(() -> {
            if (model != null) {
                ImagePreview.getInstance().setContext(mContext).setImage(model.getImg())
                        .setShowCloseButton(true).setShowDownButton(true).start();
            }
            // Cleared even when nothing was set, so a later ad close with no new tap opens no
            // preview.
            model = null;
        });
    }
}
