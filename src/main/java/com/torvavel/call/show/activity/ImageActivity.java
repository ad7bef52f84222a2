package com.torvavel.call.show.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvavel.call.show.R;
import com.torvavel.call.show.ad.AdActivity;
import com.torvavel.call.show.adapter.TypesAdapter;
import com.torvavel.call.show.adapter.TypesAdapter2;
import com.torvavel.call.show.decoration.GridSpaceItemDecoration;
import com.torvavel.call.show.entity.ImageModel;
import com.torvavel.call.show.util.SQLdm;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one category, opened by startJump(context, pos, type).
 * pos 0-3 are the home tab's pages in their order (动态, 静态, 猫咪, 狗狗: ImageModel.getDatas to
 * getDatas4), which the shortcuts qib1-qib4 and the wallpaper grids' buttons (BtnModel.getData())
 * name. pos 4 and 5 are the wallpaper pages' more-buttons: the 动漫 wallpapers those pages list,
 * static for type 1 (ShareFragment) and animated for type 2 (ShareFragment2). type also picks the
 * cell: TypesAdapter for 1, TypesAdapter2 for 2. A tap previews the picture after the video ad.
 */
public class ImageActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private int imgPos = -1;

    private static final String[] titles = {"动态", "静态", "猫咪", "狗狗", "动漫壁纸", "动漫壁纸"};

    public static void startJump(Context context, int pos, int type) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_image;
    }

    @Override
    protected void init() {
        int pos = getIntent().getIntExtra("pos", 0);
        int type = getIntent().getIntExtra("type", 1);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.setTitle(titles[pos]);
        adapter = type == 2 ? new TypesAdapter2() : new TypesAdapter();
        list1.setLayoutManager(new GridLayoutManager(mContext, 3));
        list1.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 10)));
        list1.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            imgPos = position;
            showVideoAd();
        });
        showSecondPage_OneBanner(bannerView);
        new Thread(() -> {
            List<String> data = getPictures(pos, type);
            runOnUiThread(() -> adapter.setNewInstance(data));
        }).start();
    }

    static List<String> getPictures(int pos, int type) {
        switch (pos) {
            case 0:
                return ImageModel.getDatas();
            case 1:
                return ImageModel.getDatas2();
            case 2:
                return ImageModel.getDatas3();
            case 3:
                return ImageModel.getDatas4();
            case 4:
            case 5:
                return type == 2 ? SQLdm.queryDataDongStr("动漫") : SQLdm.queryDataJingStr("动漫");
            default:
                return new ArrayList<>();
        }
    }

    @Override
    protected void adCloseCallBack() {
        list1.post(() -> {
            if (imgPos != -1) {
                ImagePreview.getInstance().setContext(mContext).setIndex(imgPos).setImageList(adapter.getData())
                        .setShowCloseButton(true).setShowDownButton(true).start();
            }
            imgPos = -1;
        });
    }
}
