/*
 * Hosts two tabs over a non-swipeable pager of two child fragments, with a feed ad shown in a
 * frame. init shows the ad, then builds the tabs, then builds the pages and links the tab segment
 * to the pager so a tab tap switches pages. Nothing here waits on an ad closing, so the ad-close
 * callback is empty.
 */
package com.torvavel.call.show.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.torvavel.call.show.R;
import com.torvavel.call.show.ad.AdFragment;
import com.torvavel.call.show.base.BaseFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class HomeFrament extends AdFragment {
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.pager)
    QMUIViewPager pager;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    private ArrayList<BaseFragment> mPages;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        showFeedAd(flFeed);
        initTabs();
        initPages();
    }

    private void initTabs() {
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        // Each pair is normal then selected: grey text at 20sp when unselected, white text at 22sp
        // when selected.
        builder.setSelectedIconScale(1f).setColor(Color.parseColor("#DBDBDB"), Color.parseColor("#FFFFFF"))
                .setTextSize(QMUIDisplayHelper.sp2px(getContext(), 20), QMUIDisplayHelper.sp2px(getContext(), 22))
                .setDynamicChangeIconColor(false);
        // One builder is reused; each build takes its current settings, so the two tabs differ
        // only in their text.
        QMUITab tab = builder.setText("首页").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(getContext());
        QMUITab tab1 = builder.setText("动态壁纸").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(getContext());
        tabSegment.addTab(tab);
        tabSegment.addTab(tab1);
        // The segment shows the tabs added above only after this refresh.
        tabSegment.notifyDataChanged();
    }

    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new ShareFragment());
        mPages.add(new ShareFragment2());
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), mPages));
        // With swiping off, pages change only through the tabs.
        pager.setSwipeable(false);
        // Passing false keeps the tabs built in initTabs instead of taking titles from the
        // adapter, so initTabs must run before this.
        tabSegment.setupWithViewPager(pager, false);
    }

    @Override
    protected void fragmentAdClose() {

    }

    /**
     * Serves pages from the given list by index; the count is the list size, so two pages match
     * the two tabs.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragmentList;

        public PagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
