/*
 * Shows a two-column grid of articles read from the local database, with a feed ad in a frame
 * above it. A tap on a grid cell or on the image stores the chosen row in `model` and starts a
 * video ad. The detail screen opens only later, in fragmentAdClose, which reads and then clears
 * `model`. `data` holds the full query result; the grid shows part of it, and the image tap reads
 * from it directly.
 */
package com.torvavel.call.show.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvavel.call.show.R;
import com.torvavel.call.show.activity.ArticleDetailActivity;
import com.torvavel.call.show.ad.AdFragment;
import com.torvavel.call.show.adapter.ArticleAdapter;
import com.torvavel.call.show.decoration.GridSpaceItemDecoration;
import com.torvavel.call.show.entity.DataModel;
import com.torvavel.call.show.util.SQLdm;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class ArticleFrament extends AdFragment {
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    private ArticleAdapter adapter1;
    private int clickPos = -1;
    private DataModel model;
    private List<DataModel> data;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void init() {
         topBar.setTitle("宠物知识").setTextSize(QMUIDisplayHelper.dp2px(mContext, 20));

         showFeedAd(flFeed);

        list1.setLayoutManager(new GridLayoutManager(mContext, 2));
        list1.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 15)));
        adapter1 = new ArticleAdapter();
        list1.setAdapter(adapter1);
        // The adapter holds data.subList(50, 100), so grid position 0 is data row 50 and position
        // 3 is row 53.
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            model = adapter1.getItem(position);
            showVideoAd();
        });
        img.setOnClickListener(view -> {
            // the list may not be loaded yet
            if (data == null || data.size() <= 50) {
                return;
            }
            // Row 50 is the same article as the first grid cell, because the grid starts at index
            // 50.
            model = data.get(50);
            showVideoAd();
        });
        loadData();
    }

    @Override
    protected void fragmentAdClose() {
        // Posting to the list runs the open-and-reset on the main thread. Clearing `model` means a
        // later ad close without a new tap opens nothing.
        list1.post(() -> {
            if (model != null) ArticleDetailActivity.showDetail(mContext, model);
            model = null;
            clickPos = -1;
        });
    }

    private void loadData() {
        // The query runs on a new thread so the database read stays off the main thread. The post
        // only queues the thread's start until after init returns.
        list1.post(() -> new Thread(() -> {
            data = SQLdm.queryData();
            // The adapter update goes back to the UI thread. subList(50, 100) shows rows 50
            // through 99 and needs at least 100 rows; with fewer it throws
            // IndexOutOfBoundsException.
            mActivity.runOnUiThread(() -> adapter1.setNewInstance(data.subList(50, 100)));
        }).start());
    }
}
