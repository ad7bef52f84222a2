/*
 * Drives the fourth tab's rows and the screens they open. Policy rows open a WebView screen whose
 * URL comes from the test server, or from bundled assets when the server answers with another code
 * or cannot be reached. The shadow WebView records scripts, so the calls made once a page finishes
 * can be compared exactly. Other tests cover the feedback form's blank-input rule, the
 * recommendation switch's state and icon on a second read of the tab, its visibility per channel
 * string through a host with substituted resources, and the about screen.
 */
package com.torvavel.call.show;

import static com.torvavel.call.show.ArticleVoiceTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.sun.net.httpserver.HttpServer;
import com.torvavel.call.show.activity.AboutActivity;
import com.torvavel.call.show.activity.FeedbackActivity;
import com.torvavel.call.show.activity.PrivacyActivity;
import com.torvavel.call.show.ad.TTAdManagerHolder;
import com.torvavel.call.show.fragment.SettingFragment;
import com.torvavel.call.show.util.RxHttpManager;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsTest.JsWebView.class)
public class SettingsTest {

    @Implements(WebView.class)
    public static class JsWebView extends ShadowWebView {
        /**
         * Static, so it is shared by every WebView and test; page() clears it before each check.
         */
        static final List<String> JS = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Only records the script; the callback is never invoked.
            JS.add(script);
        }
    }

    /** Taps the row of the 我的 tab and builds the screen it starts. */
    static <T extends Activity> T open(int rowId, Class<T> type) {
        SettingFragment f = ArticleVoiceTest.tab(3, SettingFragment.class);
        click(f.requireView().findViewById(rowId));
        // Takes the started intent off the shadow's queue, so each call sees only the activity its
        // own tap started.
        Intent next = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The policy row's page (type as the row gives it) once loaded, with the calls made after the load. */
    static String page(int rowId, int type) throws Exception {
        PrivacyActivity a = open(rowId, PrivacyActivity.class);
        assertEquals(type, a.getIntent().getIntExtra("type", -1));
        WebView web = a.findViewById(R.id.webView);
        // The load may happen after setup returns, hence the wait for a URL.
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        JsWebView.JS.clear();
        // The shadow neither loads pages nor calls the client, so onPageFinished is called by hand
        // with the loaded URL to trigger the script calls.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // Exactly two calls are expected, in this order, each with a resource string inside single
        // quotes.
        assertEquals(List.of("setCompany('" + a.getString(R.string.companyname) + "')",
                "textModify('" + a.getString(R.string.app_name) + "')"), JsWebView.JS);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void policyAndAgreementFromServer() throws Exception {
        TestSupport.startServer();
        assertEquals(RxHttpManager.getBaseUrl() + "pages/privacy_policy_xiaomi.html", page(R.id.qib_private, 0));
        assertEquals(RxHttpManager.getBaseUrl() + "pages/user_agreement.html", page(R.id.qib_user, 1));
    }

    @Test
    public void policyFallsBackToBundledPagesOnOtherCodeOrError() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request gets HTTP 200 with a JSON body whose code field is 500, so the transport
        // succeeds but the reply is not a success.
        server.createContext("/", ex -> {
            byte[] body = "{\"code\":500,\"msg\":\"busy\"}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String setting = System.getProperty(RxHttpManager.BASE_URL_SETTING);
        // The server bound port 0, so the real port is read back from its address.
        System.setProperty(RxHttpManager.BASE_URL_SETTING, "http://127.0.0.1:" + server.getAddress().getPort() + "/m/");
        try {
            // Called again so the client picks up the changed base URL.
            RxHttpManager.init(App.getContext());
            // The first pass meets the non-success reply; stop(0) then closes the server at once,
            // so the second pass meets a connection failure, and both must fall back to the asset
            // pages.
            for (int i = 0; i < 2; i++) {
                assertEquals("file:///android_asset/privacy_policy_xiaomi.html", page(R.id.qib_private, 0));
                assertEquals("file:///android_asset/user_agreement.html", page(R.id.qib_user, 1));
                server.stop(0);
            }
        } finally {
            // Restores the previous setting and client so later tests reach the usual server.
            System.setProperty(RxHttpManager.BASE_URL_SETTING, setting);
            RxHttpManager.init(App.getContext());
        }
    }

    @Test
    public void feedbackNeedsOneField() {
        FeedbackActivity a = open(R.id.qib_advice, FeedbackActivity.class);
        EditText[] fields = {a.findViewById(R.id.edit_des), a.findViewById(R.id.edit_phone), a.findViewById(R.id.edit_qq)};
        // Whitespace-only input in all three fields counts as empty, so the form stays open with
        // the first toast.
        for (EditText e : fields) e.setText("  ");
        click(a.findViewById(R.id.btnSubmit));
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // One field with text between spaces is enough to submit and finish.
        fields[2].setText(" 12345 ");
        click(a.findViewById(R.id.btnSubmit));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    static ImageView notice() {
        SettingFragment f = ArticleVoiceTest.tab(3, SettingFragment.class);
        assertEquals("粤ICP备2023133403号-5A", ((TextView) f.requireView().findViewById(R.id.tv_provider)).getText().toString());
        return f.requireView().findViewById(R.id.qib_user_notice);
    }

    static void assertIcon(ImageView v, boolean open) {
        // Checks both the stored state and the drawable's source resource, so the icon and the
        // setting must agree.
        assertEquals(TTAdManagerHolder.getNoticeState(), open);
        assertEquals(open ? R.mipmap.icon_set_notice_open : R.mipmap.icon_set_notice_close,
                shadowOf(v.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recommendationSwitchFlipsAndSurvivesRestart() {
        ImageView v = notice();
        assertEquals("xiaomi", v.getContext().getString(R.string.channel));
        assertEquals(View.VISIBLE, v.getVisibility());
        assertIcon(v, true);
        click(v);
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertIcon(v, false);
        // The row is read again through notice() to check that the closed state holds on a fresh
        // lookup; it is then flipped back so the state ends open.
        v = notice();
        assertIcon(v, false);
        click(v);
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertIcon(v, true);
    }

    /** Hosts a page with another channel string than the shipped one. */
    public static class ChannelHost extends FragmentActivity {
        static String channel;
        private Resources resources;

        @Override
        protected void onCreate(Bundle state) {
            // Set before super.onCreate so the theme applies to the window and to the fragment's
            // views.
            setTheme(R.style.AppTheme);
            super.onCreate(state);
        }

        @Override
        public Resources getResources() {
            // Built once and reused, sharing the base assets, metrics and configuration; only
            // getString for the channel id is replaced, and every other id goes to the base
            // resources.
            if (resources == null) {
                Resources base = super.getResources();
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.channel ? channel : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void switchShowsOnlyForXiaomiAndBaidu() {
        // One channel string must show the switch and the other must hide it with GONE; the
        // channel is the assertion message, so a failure names it.
        for (String channel : new String[]{"baidu", "vivo"}) {
            ChannelHost.channel = channel;
            ChannelHost host = Robolectric.buildActivity(ChannelHost.class).setup().get();
            SettingFragment f = new SettingFragment();
            // commitNow attaches the fragment synchronously, so its view exists for the check.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            assertEquals(channel, "baidu".equals(channel) ? View.VISIBLE : View.GONE,
                    f.requireView().findViewById(R.id.qib_user_notice).getVisibility());
        }
    }

    @Test
    public void aboutShowsTitleVersionAndCloses() {
        // Built without an intent; the top bar's right image must finish the activity.
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", ((QMUITopBarLayout) a.findViewById(R.id.topbar)).getTitleView().getText().toString());
        assertEquals("V1.1", ((TextView) a.findViewById(R.id.version)).getText().toString());
        click(a.findViewById(R.id.top_bar_right_image));
        assertTrue(a.isFinishing());
    }
}
