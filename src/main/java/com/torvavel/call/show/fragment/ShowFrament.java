/*
 * Home screen with a cover-flow carousel of 100 database rows, a search box and two action
 * buttons. Selecting a carousel item updates model along with the title and type labels. Pressing
 * Enter in the search box, or tapping a button, records the pending action in clickPos and starts
 * a video ad. fragmentAdClose then runs that action and resets clickPos to -1. The action is a
 * search, a preview of the selected image with a download button, or opening ShowPreviewActivity.
 */
package com.torvavel.call.show.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.torvavel.call.show.App;
import com.torvavel.call.show.R;
import com.torvavel.call.show.activity.SearchActivity;
import com.torvavel.call.show.activity.ShowPreviewActivity;
import com.torvavel.call.show.ad.AdFragment;
import com.torvavel.call.show.adapter.CFAdapter;
import com.torvavel.call.show.entity.DataModel;
import com.torvavel.call.show.util.MediaUtils;
import com.torvavel.call.show.util.SQLdm;
import com.torvavel.call.show.util.Util;
import com.torvavel.call.show.view.CoverFlowLayoutManger;
import com.torvavel.call.show.view.RecyclerCoverFlow;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 首页
 */
public class ShowFrament extends AdFragment {

    @BindView(R.id.et_find)
    EditText etFind;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rcf)
    RecyclerCoverFlow rcf;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * Rows 250–349 of the query. The carousel adapter and onItemSelected share this list, so a
     * selected position indexes it directly.
     */
    private List<DataModel> data;
    private CFAdapter cfAdapter;
    //当前选中
    private DataModel model;
    //操作
    private int clickPos = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_show;
    }

    @Override
    protected void init() {
        showFeedAd(flFeed);
        // Needs at least 350 rows for this category, or subList throws IndexOutOfBoundsException.
        data = SQLdm.queryDataJing("动漫").subList(250,350);
        cfAdapter = new CFAdapter(data);
        rcf.setAdapter(cfAdapter);
        rcf.setLoop();
        rcf.setAlphaItem(true);
        rcf.setIntervalRatio(0.6f);
        rcf.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
            @Override
            public void onItemSelected(int position) {
                model = data.get(position);
                initView(model);
            }
        });
        // The labels are filled here for row 0 instead of waiting for a selection callback.
        model = data.get(0);
        initView(model);
        etFind.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down starts an ad, so one press starts one ad. Returning false lets the
            // EditText still handle the key.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                clickPos=1;
                showVideoAd();
            }
            return false;
        });
    }

    @OnClick({R.id.qtv_download, R.id.qtv_user})
    public void onClick(View view) {
        // The view id itself becomes clickPos and is matched against the id cases in
        // fragmentAdClose's switch.
        clickPos = view.getId();
        showVideoAd();
    }

    @Override
    protected void fragmentAdClose() {
        // Runs from tvTitle's queue so the UI work happens after the ad-close callback returns.
        tvTitle.post(() -> {
            if (clickPos!=-1){
                switch (clickPos) {
                    case 1:
                        //查找
                        String str = etFind.getText().toString().trim();
                        // Input rejected by Util.isHidden shows an error tip, and the lambda
                        // returns before any search.
                        if (Util.isHidden(str)){
                            showErrorTip(tvTitle,"输入有误");
                            return;
                        }
                        // The text was trimmed above, so input of only spaces counts as empty and
                        // shows a prompt instead of searching.
                        if (!TextUtils.isEmpty(str) && str.length() > 0) {
                            SearchActivity.start(mContext, str);
                        } else {
                            showErrorTip(etFind, "请输入查询的内容");
                        }
                        break;
                    case R.id.qtv_download:
                        // Opens the selected image full screen with close and download buttons.
                        if (model!=null){
                            //下载
                            ImagePreview.getInstance().
                                    setContext(requireContext()).
                                    setImage(model.getImg()).setShowCloseButton(true).setShowDownButton(true).start();
                        }
                        break;
                    case R.id.qtv_user:
                        // Opens the preview screen with the selected item's image.
                        if (model!=null){
                            //预览
                            ShowPreviewActivity.show(mActivity,model.getImg());
                        }
                        break;
                }
            }


            clickPos=-1;
        });
    }


    /**
     * Called from init for row 0 and from each carousel selection, keeping both labels in step
     * with model.
     */
    private void initView(DataModel model) {
        tvTitle.setText(model.getTitle());
        tvType.setText(model.getType());
    }


    private void downLoad(DataModel model) {
        String destPath= App.getContext().getDownloadPath() + "/" + model.getImg().substring(model.getImg().lastIndexOf("/")) + ".jpg";
        if (new File(destPath).exists()){
            showSuccessTip(tvTitle,"已下载！");
        }else{
            RxHttp.get(model.getImg())
                    .asDownload(destPath).to(RxLife.toMain(this))
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            if (destPath != null) {
                                hideLoading();
                                tvTitle.postDelayed(() -> MediaUtils.refreshSystemMedia(mActivity, destPath), 500);
                                showSuccessTip(tvTitle,"下载成功~");
                            }
                        }

                        @Override
                        public void onNext(String path) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            e.printStackTrace();
                            showErrorTip(tvTitle,"下载失败！");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }


}
