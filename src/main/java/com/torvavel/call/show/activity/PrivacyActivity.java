/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the "type" extra.
 * Both paths post a form to ApiConfig.getPolicyInfo with a document key and the channel id. A
 * reply with code 200 loads a page from the server's base address. Any other code, or a request
 * error, loads an HTML file bundled in the assets, and for the policy that file depends on the
 * channel string resource. After each page finishes loading, two JavaScript functions in the page
 * receive the company name and the app name.
 */
package com.torvavel.call.show.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.torvavel.call.show.base.BaseActivity;
import com.torvavel.call.show.entity.ApiConfig;
import com.torvavel.call.show.entity.ChannelIdConfig;
import com.torvavel.call.show.entity.PolicyInfoModel;
import com.torvavel.call.show.util.RxHttpManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import com.torvavel.call.show.R;

import io.reactivex.rxjava3.observers.ResourceObserver;

import rxhttp.wrapper.param.RxHttp;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Values for the "type" extra read by init. Any value other than ShowPolicy leads to the user
     * agreement.
     */
    public static final int ShowPolicy = 0;
    public static final int ShowUserAgreement = 1;


    public static void showRule(Context mContext, int ruleshow) {
        Intent intent = new Intent(mContext, PrivacyActivity.class);
        intent.putExtra("type", ruleshow);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        // A missing extra falls back to the privacy policy. An unknown value such as 5 is not
        // ShowPolicy, so it opens the user agreement.
        int showtype = getIntent().getIntExtra("type", ShowPolicy);

        // JavaScript must be on for the evaluateJavascript calls in onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // onPageFinished runs after every load, including the asset fallbacks, so each page shown
        // should define setCompany and textModify. Their return values are ignored.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
        if (showtype == ShowPolicy) {
            topBar.setTitle("隐私政策");
            getPolicyInfo();
        } else {
            topBar.setTitle("用户协议");
            getUserRule();
        }

        topBar.addLeftBackImageButton().setOnClickListener(view -> {
            finish();
        });
    }

    private void getUserRule() {
        // The loading indicator is hidden in onNext, onError and onComplete. On success both
        // onNext and onComplete call hideLoading.
        showLoading("加载中...");
        // Differs from getPolicyInfo's request only in the umengid value sent with the form.
        RxHttp.postForm(ApiConfig.getPolicyInfo)
                .add("umengid", "desktop.pet.wallpaper.UserRule")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel policyInfoModel) {
                        System.out.println("onNext: " + policyInfoModel);
                        hideLoading();
                        // Any code other than 200 falls back to the bundled user agreement page.
                        if (policyInfoModel.getCode() == 200) {
                            // The server returns only a page path, which is appended to the
                            // server's base address.
                            webView.loadUrl(RxHttpManager.getBaseUrl() + policyInfoModel.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        // A network or parsing failure shows the same bundled page as a non-200
                        // reply.
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                       hideLoading();
                    }
                });
    }

    /**
     * Same request as getUserRule with a different umengid. Its fallback picks the asset by
     * channel: three named channels have their own file and every other value uses
     * privacy_policy.html.
     */
    private void getPolicyInfo() {
        showLoading("加载中...");
        RxHttp.postForm(ApiConfig.getPolicyInfo)
                .add("umengid", "desktop.pet.wallpaper")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel policyInfoModel) {
                        System.out.println("onNext: " + policyInfoModel);
                        hideLoading();
                        // The same channel switch appears in the else branch and in onError, so a
                        // new channel has to be added in both places.
                        if (policyInfoModel.getCode() == 200) {
                            webView.loadUrl(RxHttpManager.getBaseUrl() + policyInfoModel.getObj().getPageUrl());
                        } else {
                            //根据不同渠道加载本地HTML文件
                            switch (getString(R.string.channel)) {
                                case "xiaomi":
                                    webView.loadUrl("file:///android_asset/privacy_policy_xiaomi.html");
                                    break;
                                case "three":
                                    webView.loadUrl("file:///android_asset/privacy_policy_three.html");
                                    break;
                                case "vivo":
                                    webView.loadUrl("file:///android_asset/privacy_policy_vivo.html");
                                    break;
                                default:
                                    webView.loadUrl("file:///android_asset/privacy_policy.html");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Reached on network or parsing failure, and applies the same
                        // channel-based choice as a non-200 reply.
                        System.out.println("onError: " + e.getMessage());
                        //根据不同渠道加载本地HTML文件
                        switch (getString(R.string.channel)) {
                            case "xiaomi":
                                webView.loadUrl("file:///android_asset/privacy_policy_xiaomi.html");
                                break;
                            case "three":
                                webView.loadUrl("file:///android_asset/privacy_policy_three.html");
                                break;
                            case "vivo":
                                webView.loadUrl("file:///android_asset/privacy_policy_vivo.html");
                                break;
                            default:
                                webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        // Called after a successful onNext, so hideLoading runs a second time on
                        // success.
                        hideLoading();
                    }
                });
    }
}
