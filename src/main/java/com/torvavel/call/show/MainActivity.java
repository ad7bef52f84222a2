/*
 * Hosts the app's main screen: a four-tab bar over a pager of four fragments, plus a banner and an
 * optional full-screen video ad. The base activity supplies the layout through getContentViewId
 * and then calls init, which builds the tabs, then the pages, then the ads. Tabs are added by hand
 * and paired with pages by position, so the order of the tabs in initTabs must match the order of
 * the fragments in initPages.
 */
package com.torvavel.call.show;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.torvavel.call.show.ad.AdActivity;
import com.torvavel.call.show.ad.AdConfig;
import com.torvavel.call.show.ad.AdManager;
import com.torvavel.call.show.base.BaseFragment;
import com.torvavel.call.show.fragment.ArticleFrament;
import com.torvavel.call.show.fragment.SettingFragment;
import com.torvavel.call.show.fragment.TabFrament;
import com.torvavel.call.show.fragment.VoiceFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdActivity {
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    private ArrayList<BaseFragment> mPages;
    private Map<String, Boolean> dialogMap=new HashMap<>();
    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initPages();
        showDialogAd();
    }



    /**
     * Returns before loading anything when AdConfig.adDisable is set. The full-screen video is
     * requested only when AdConfig.vacation equals 2, while the banner is shown in bannerView
     * whenever ads are enabled.
     */
    private void showDialogAd() {
        if (AdConfig.adDisable)return;

        if (AdConfig.vacation == 2) {
            AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        }
        //2-banner
        showSecondPage_OneBanner(bannerView);
    }

    private void initTabs() {
        // One builder is reused for all four tabs: the typeface, text size and icon settings made
        // here carry over to each build call, and each tab only changes its icons and text.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1.0f)
                .setTextSize(QMUIDisplayHelper.sp2px(this, 12), QMUIDisplayHelper.sp2px(this, 12))
                .setDynamicChangeIconColor(false);
        QMUITab tab1 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setText("首页")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false).build(this);
        QMUITab tab2 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setText("宠物知识")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false).build(this);
        QMUITab tab3 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel))
                .setText("语音")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false).build(this);
        QMUITab tab4 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel))
                .setText("我的")
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false).build(this);

        // Tab order here sets position: Home, pet knowledge, voice and mine map to pager positions
        // 0 through 3.
        tabSegment.addTab(tab1).addTab(tab2).addTab(tab3).addTab(tab4);
        tabSegment.notifyDataChanged();
    }

    /**
     * All four fragments are created at once, and PageAdapter hands out these same instances
     * rather than making new ones.
     */
    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new TabFrament());
        mPages.add(new ArticleFrament());
        mPages.add(new VoiceFragment());
        mPages.add(new SettingFragment());

        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), mPages);
        viewPager.setAdapter(adapter);
        // With swiping off, the user can change pages only by tapping a tab.
        viewPager.setSwipeable(false);
        // Passing false keeps the hand-built tabs from initTabs instead of taking titles from the
        // adapter, which works only because both hold four entries in the same order.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Serves fragments from the list it is given, so getCount is 4 and getItem(2) returns the
     * VoiceFragment built in initPages.
     */
    private class PageAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
