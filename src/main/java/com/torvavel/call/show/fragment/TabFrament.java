/*
 * Hosts four image categories as pages of a non-swipeable pager, picked through a horizontal chip
 * list, plus four shortcut buttons and a search box. Each user action first records what was asked
 * and then calls showVideoAd: clickPos holds buttons and searches, and clickModel holds an image
 * tapped in a child TypeFragment and passed in through click. fragmentAdClose later reads that
 * record and opens the preview, the image screen or the search. A feed ad is shown in flFeed when
 * init runs.
 */
package com.torvavel.call.show.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.torvavel.call.show.R;
import com.torvavel.call.show.activity.ImageActivity;
import com.torvavel.call.show.activity.SearchActivity;
import com.torvavel.call.show.activity.edit.PictureEditActivity;
import com.torvavel.call.show.ad.AdFragment;
import com.torvavel.call.show.adapter.ChoiceAdapter;
import com.torvavel.call.show.adapter.HeadAdapter;
import com.torvavel.call.show.base.BaseFragment;
import com.torvavel.call.show.entity.PickerMediaParameter;
import com.torvavel.call.show.entity.TiktokBean;
import com.torvavel.call.show.util.TabClickListener;
import com.torvavel.call.show.util.Util;
import com.torvavel.call.show.view.PickerMediaContract;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabFrament extends AdFragment implements TabClickListener {

     @BindView(R.id.btnList)
     RecyclerView btnList;
     @BindView(R.id.pager)
     QMUIViewPager pager;
     @BindView(R.id.fl_feed)
     FrameLayout flFeed;
     @BindView(R.id.et_find)
     EditText etFind;
     private ActivityResultLauncher<PickerMediaParameter> pickerMedia;
     /**
      * -1 means nothing is pending; otherwise this holds a button's view id, or 1 for a search
      * started from the keyboard.
      */
     private int clickPos = -1;
     private HeadAdapter adapter1;
     private ArrayList<BaseFragment> mPages;
     private String clickModel;
     private TiktokBean model;
     private ChoiceAdapter choiceAdapter;
     private List<String> models = new ArrayList<>();
     /**
      * The order must match the pages built in initPages, because a chip's position is used
      * directly as the pager index.
      */
     private String[] categories = {"动态", "静态", "猫咪", "狗狗"};

     @Override
     protected int getLayoutId() {
          return R.layout.fragment_tab;
     }

     @Override
     public void onAttach(Context context) {
          super.onAttach(context);
          // Registered in onAttach because AndroidX requires activity-result launchers to be
          // registered before the fragment is created. The callback reads the first picked item,
          // so it relies on a non-empty result, and then clears clickPos.
          pickerMedia = registerForActivityResult(new PickerMediaContract(), (resutl) -> {
               if (resutl.isPicker()) {
                    PictureEditActivity.show(mContext,resutl.getResultData().get(0).getPath(),1);
                    clickPos = -1;
               }
          });
     }

     @Override
     protected void init() {
          showFeedAd(flFeed);
          initPages();
          //选择
          choiceAdapter = new ChoiceAdapter(Arrays.asList(categories));
          btnList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
          btnList.setAdapter(choiceAdapter);
          choiceAdapter.setOnItemClickListener((adapter, view, position) -> {
               choiceAdapter.updateCheckPosition(position);
               // false switches pages without the slide animation; since swiping is disabled, a
               // chip click is the only way the page changes.
               pager.setCurrentItem(position, false);
          });
          etFind.setOnKeyListener(new View.OnKeyListener() {
               @Override
               public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 回车键按下时搜索
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                         clickPos = 1;
                         showVideoAd();
                    }
                    // Returning false leaves the key event unconsumed, so the EditText still
                    // handles Enter itself.
                    return false;
               }
          });
     }

     @OnClick({R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4})
     public void onClick(View view) {
          // The view id is stored rather than acted on, and fragmentAdClose decodes it once the ad
          // closes.
          clickPos = view.getId();
          showVideoAd();
     }

     private void initPages() {
          mPages = new ArrayList<>();
          // Each page gets this fragment as its TabClickListener, so image taps inside a page come
          // back through click.
          mPages.add(TypeFragment.getInstance(0, "动态", this));
          mPages.add(TypeFragment.getInstance(1, "静态", this));
          mPages.add(TypeFragment.getInstance(2, "猫咪", this));
          mPages.add(TypeFragment.getInstance(3, "狗狗", this));
          pager.setAdapter(new PagerAdapter(getChildFragmentManager(), mPages));
          pager.setSwipeable(false);
     }

     @Override
     public void click(String modelClick) {
          // Setting clickModel gives the image preview priority over any leftover clickPos when
          // fragmentAdClose runs.
          this.clickModel = modelClick;
          showVideoAd();
     }

     @Override
     protected void fragmentAdClose() {
          // Posted to btnList so the navigation runs on the main thread after the current callback
          // returns.
          btnList.post(new Runnable() {
               @Override
               public void run() {
                    if (clickModel != null) {
                         //点击图片
                         ImagePreview
                            .getInstance()
                            .setContext(requireContext())
                            .setImage(clickModel)
                            .setShowCloseButton(true)
                            .setShowDownButton(true)
                            .start();
                    } else {
                         //点击的选择图标或搜索
                         if (clickPos != -1) {
                              // For example, tapping qib3 stored R.id.qib3, so ImageActivity opens
                              // with 2 and 1; pressing Enter in the search box stored 1, which
                              // reaches the search case.
                              switch (clickPos) {
                                   case R.id.qib1:
                                        ImageActivity.startJump(mContext, 0, 1);
                                        break;
                                   case R.id.qib2:
                                        ImageActivity.startJump(mContext, 1, 1);
                                        break;
                                   case R.id.qib3:
                                        ImageActivity.startJump(mContext, 2, 1);
                                        break;
                                   case R.id.qib4:
                                        ImageActivity.startJump(mContext, 3, 1);
                                        break;
                                   case 1:
                                        String s = etFind.getText().toString().trim();
                                        // Input for which Util.isHidden returns true is rejected
                                        // with a tip on the feed area, before the empty check
                                        // runs.
                                        if (Util.isHidden(s)) {
                                             showErrorTip(flFeed, "输入有误");
                                             return;
                                        }
                                        // trim has already run, so input made only of whitespace
                                        // counts as empty and gets the tip on the search box.
                                        if (!TextUtils.isEmpty(s) && s.length() > 0) {
                                             SearchActivity.start(mContext, s);
                                        } else {
                                             showErrorTip(etFind, "请输入查询的内容");
                                        }
                                        break;
                              }
                         }
                    }
                    // Only clickModel is reset here; clickPos keeps its value until another tap or
                    // a picker result overwrites it.
                    clickModel = null;
               }
          });
     }


     /**
      * Serves the prebuilt fragment list as it is, so the page count and order are exactly those
      * of mPages.
      */
     private class PagerAdapter extends FragmentPagerAdapter {

          private List<BaseFragment> fragmentList;

          public PagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragmentList) {
               super(fm);
               this.fragmentList = fragmentList;
          }

          @NonNull
          @Override
          public Fragment getItem(int position) {
               return fragmentList.get(position);
          }

          @Override
          public int getCount() {
               return fragmentList.size();
          }
     }

}
