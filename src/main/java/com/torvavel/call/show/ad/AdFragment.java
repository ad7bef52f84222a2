package com.torvavel.call.show.ad;

import android.view.ViewGroup;

import com.torvavel.call.show.base.BaseFragment;

/**
 * Page with ads. showVideoAd plays a video ad and fragmentAdClose runs when it closes.
 */
public abstract class AdFragment extends BaseFragment {

    protected void showVideoAd() {
        AdManager.getInstance().setActivity(requireActivity()).setOnClose(this::fragmentAdClose).loadFullVideoAd(true);
    }

    protected void fragmentAdClose() {
    }

    protected void showFeedAd(ViewGroup feedView) {
        AdManager.getInstance().setActivity(requireActivity()).showBanner(feedView, AdConfig.FEED_ID);
    }
}
