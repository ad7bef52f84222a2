package com.torvavel.call.show.ad;

import android.view.ViewGroup;

import com.torvavel.call.show.base.BaseActivity;

/**
 * Screen with ads. showVideoAd plays a video ad and adCloseCallBack runs when it closes, so
 * subclasses put the action that waits on the ad there.
 */
public abstract class AdActivity extends BaseActivity {

    protected void showVideoAd() {
        AdManager.getInstance().setActivity(this).setOnClose(this::adCloseCallBack).loadFullVideoAd(true);
    }

    protected void adCloseCallBack() {
    }

    protected void showSecondPage_OneBanner(ViewGroup bannerView) {
        AdManager.getInstance().setActivity(this).showBanner(bannerView, AdConfig.BANNER_ID);
    }

    protected void showSecondPageAd_TwoBanner(ViewGroup bannerView, ViewGroup bannerView2) {
        showSecondPage_OneBanner(bannerView);
        showSecondPage_OneBanner(bannerView2);
    }
}
