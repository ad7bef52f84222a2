/*
 * Shows three image lists and defers every tap until a video ad has been shown. Click handlers
 * only record the tap, either imgPos with the matching list in paths or a button index in
 * clickPos, and then call showVideoAd. fragmentAdClose later reads that state, opens an image
 * preview or ImageActivity, and resets both positions to -1. loadData fills the lists from a fixed
 * window of queryDataDong rows.
 */
package com.torvavel.call.show.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.torvavel.call.show.R;
import com.torvavel.call.show.activity.ImageActivity;
import com.torvavel.call.show.ad.AdFragment;
import com.torvavel.call.show.adapter.BtnAdapter;
import com.torvavel.call.show.adapter.WallPaperAdapter;
import com.torvavel.call.show.adapter.WallPaperAdapter2;
import com.torvavel.call.show.decoration.GridSpaceItemDecoration;
import com.torvavel.call.show.entity.BtnModel;
import com.torvavel.call.show.entity.DataModel;
import com.torvavel.call.show.util.SQLdm;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 好看动图
 */
public class ShareFragment2 extends AdFragment {

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.btnList)
    RecyclerView btnList;
    @BindView(R.id.list2)
    RecyclerView list2;

    //横向列表
    private WallPaperAdapter adapter1;
    //九宫格
    private BtnAdapter btnAdapter;
    //列表
    private WallPaperAdapter2 adapter2;

    /**
     * Index passed to ImageActivity.startJump: a btnAdapter grid position, or 4 and 5 for the two
     * more buttons; -1 means nothing is pending.
     */
    private int clickPos = -1;
    /**
     * Position in paths of the image to preview after the ad; -1 means none is pending. It takes
     * priority over clickPos.
     */
    private int imgPos = -1;

    /**
     * Set to paths1 or paths2 at tap time, so imgPos always indexes the list the user tapped.
     */
    private List<String>paths=new ArrayList<>();
    private List<String>paths1=new ArrayList<>();
    private List<String>paths2=new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    /**
     * 初始化
     */
    @Override
    protected void init() {
        list1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter1 = new WallPaperAdapter();
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            imgPos = position;
            paths=paths1;
            showVideoAd();
        });
        btnList.setLayoutManager(new GridLayoutManager(mContext, 4));
        btnAdapter = new BtnAdapter(BtnModel.getData());
        btnList.setAdapter(btnAdapter);
        btnAdapter.setOnItemClickListener((adapter, view, position) -> {
            clickPos = position;
            showVideoAd();
        });
        list2.setLayoutManager(new GridLayoutManager(mContext, 3));
        //设置分隔线
        list2.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(getContext(), 13), QMUIDisplayHelper.dp2px(getContext(), 10)));
        adapter2=new WallPaperAdapter2();
        list2.setAdapter(adapter2);
        adapter2.setOnItemClickListener((adapter, view, position) -> {
            imgPos=position;
            paths=paths2;
            showVideoAd();
        });
        loadData();
    }

    @OnClick({R.id.qib_more, R.id.qib_more2})
    public void onClick(View view) {
        // An unlisted id leaves clickPos as it was, but the ad is still shown.
        switch (view.getId()) {
            case R.id.qib_more:
                clickPos = 4;
                break;
            case R.id.qib_more2:
                clickPos = 5;
                break;
        }
        showVideoAd();
    }

    @Override
    protected void fragmentAdClose() {
        // Posted to list1's queue so the preview or navigation runs after the ad-close callback
        // has returned.
        list1.post(() -> {
            if (imgPos != -1) {
                ImagePreview.getInstance().
                        setContext(requireContext()).
                        setIndex(imgPos).
                        setImageList(paths).setShowCloseButton(true).setShowDownButton(true).start();

            } else if (clickPos != -1) {
                // Passes 2 as the last argument where ShareFragment passes 1, with the same
                // clickPos values.
                ImageActivity.startJump(mContext, clickPos, 2);
            }
            // Cleared every time, so an ad close with no recorded tap does nothing.
            imgPos = -1;
            clickPos = -1;
        });

    }

    private void loadData(){
        list1.post(()->{
            // Needs at least 120 rows, or subList throws IndexOutOfBoundsException. Rows 30–59
            // feed both adapter1 (the first 30 of lsDatas) and paths1, so adapter1 position n
            // previews paths1[n]. Rows 60–119 are paths2 and adapter2's data.
            List<DataModel> lsDatas=SQLdm.queryDataDong("动漫").subList(30,120);
            paths1= SQLdm.queryDataDongStr("动漫").subList(30,60);
            paths2=SQLdm.queryDataDongStr("动漫").subList(60,120);
            // The adapters stay empty for 500 ms after the queries, so no list item can be tapped
            // before paths1 and paths2 are set.
            list1.postDelayed(()->{
                adapter1.setNewInstance(lsDatas.subList(0,30));
                adapter2.setNewInstance(paths2);
            },500);
        });
    }


}
