/*
 * Checks the article and voice tabs of the launcher window under Robolectric, along with the SQLdm
 * queries that feed their lists. tab() builds MainActivity and hands back the selected tab's
 * fragment, row() waits until a list position is bound, and click() and idle() drain the paused
 * main looper so posted work runs before each assertion. Results are read from shadows: the next
 * started intent, the newest dialog via dialogText(), the latest toast, the WebView's last loaded
 * HTML and the MediaPlayer state. Media info, storage app-op modes and activity results are set on
 * the shadows before the action that reads them.
 */
package com.torvavel.call.show;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.torvavel.call.show.activity.ArticleDetailActivity;
import com.torvavel.call.show.adapter.AudioAdapter;
import com.torvavel.call.show.entity.ArticleModel;
import com.torvavel.call.show.entity.AudioModel;
import com.torvavel.call.show.entity.DataModel;
import com.torvavel.call.show.fragment.ArticleFrament;
import com.torvavel.call.show.fragment.VoiceFragment;
import com.torvavel.call.show.util.RxHttpManager;
import com.torvavel.call.show.util.SQLdm;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ArticleVoiceTest {

    /** The launcher's main window with the given tab tapped; returns that tab's page. */
    static <T extends Fragment> T tab(int index, Class<T> type) {
        // setup() takes the activity through create, start and resume before a tab is chosen.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        ((QMUITabSegment) a.findViewById(R.id.tabs)).selectTab(index);
        // Idling runs whatever the tab change posted, so the page is in the fragment manager
        // before the search below.
        idle();
        // Returns the first attached fragment of the wanted class; the AssertionError carries that
        // class when none is present.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type);
    }

    static void idle() {
        // Runs every main-looper task that is already due without moving the clock forward, so
        // delayed callbacks such as a 100 ms media preparation stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; idling lets ButterKnife's click debouncing enable clicks again. */
    static void click(View v) {
        v.performClick();
        idle();
    }

    /** The view under root whose text contains text, or null. */
    static View find(View root, String text) {
        // Depth-first, children in order; the match is on a substring, so a message that goes on
        // with a path can be found by its opening words.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Looks only at the most recent dialog and gives null when there is none or it was dismissed,
     * so callers can poll it with waitFor.
     */
    static View dialogText(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : find(d.getWindow().getDecorView(), text);
    }

    static View row(Fragment f, int list, int pos) throws Exception {
        RecyclerView rv = f.requireView().findViewById(list);
        // The adapter may still be loading or not yet laid out, so the holder is polled for before
        // its itemView is taken.
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps view; after the ad the article opens: its title and the HTML its WebView got. */
    static String[] openArticle(Fragment f, View view) throws Exception {
        click(view);
        // The tap must have started ArticleDetailActivity; that intent is then used to build the
        // detail screen directly.
        Intent next = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        ArticleDetailActivity d = Robolectric.buildActivity(ArticleDetailActivity.class, next).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) d.findViewById(R.id.webView));
        // The HTML reaches the WebView through loadDataWithBaseURL some time after setup, so the
        // test waits for that call before reading it.
        TestSupport.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        QMUITopBarLayout bar = d.findViewById(R.id.topbar);
        return new String[]{bar.getTitleView().getText().toString(), web.getLastLoadDataWithBaseURL().data};
    }

    @Test
    public void articleTabOpensRowsAndHeaderWithCleanedHtml() throws Exception {
        // Tab 1 is the article list.
        ArticleFrament f = tab(1, ArticleFrament.class);
        List<DataModel> all = SQLdm.queryData();
        RecyclerView rv = f.requireView().findViewById(R.id.list1);
        // The list fills to 50 rows and row 0 holds query result index 50, so row k maps to
        // all.get(50 + k) and row 3 is all.get(53).
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 50);
        assertEquals(all.get(50).getTitle(), ((TextView) row(f, R.id.list1, 0).findViewById(R.id.title)).getText().toString());
        String[] got = openArticle(f, row(f, R.id.list1, 3));
        assertEquals(all.get(53).getTitle(), got[0]);
        // The stored content carries style and href attributes, so the checks below prove the
        // detail HTML has both removed.
        assertTrue(all.get(53).getContent().contains("style=") && all.get(53).getContent().contains("href="));
        // Images are rewritten to an absolute SQLdm URL and forced to full width with automatic
        // height.
        assertTrue(got[1], got[1].contains("<img src=\"" + SQLdm.url("files/pic/p09.png") + "\" width=\"100%\" height=\"auto\">"));
        assertFalse(got[1], got[1].contains("style") || got[1].contains("href"));
        // Links survive as bare anchors that keep their text but lose the href.
        assertTrue(got[1].contains("<a>原文</a>"));
        // The header image opens the same article as row 0, index 50.
        got = openArticle(f, f.requireView().findViewById(R.id.img));
        assertEquals(all.get(50).getTitle(), got[0]);
    }

    @Test
    public void voiceTabPlaysStopsAndEnds() throws Exception {
        VoiceFragment f = tab(2, VoiceFragment.class);
        String url = ArticleModel.getData().get(0).path;
        // Row 0's clip is registered as 1000 ms long with a 100 ms preparation delay, and row 1's
        // path is made to throw IOException when set as the data source; both must be in place
        // before the taps.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 100));
        ShadowMediaPlayer.addException(DataSource.toDataSource(ArticleModel.getData().get(1).path), new IOException());
        click(row(f, R.id.list, 0));
        // Preparation is asynchronous and idle() does not advance the clock, so the player is
        // still PREPARING here.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf((MediaPlayer) ReflectionHelpers.getField(f, "mediaPlayer")).getState());
        // A pause and resume of the host activity in the middle of preparation; the taps below
        // must still work afterwards.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(f.requireActivity());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(f.requireActivity());
        click(row(f, R.id.list, 1));
        // The IOException from row 1 surfaces as a toast rather than an exception out of the
        // click.
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
        // Three taps on the same row alternate between the start and pause toasts.
        String[] toasts = {"开始播放", "暂停播放", "开始播放"};
        for (String t : toasts) {
            click(row(f, R.id.list, 0));
            assertEquals(t, ShadowToast.getTextOfLatestToast());
        }
        // Two seconds exceeds the 1000 ms duration, so the completion toast follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("播放结束", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceDownloadAsksPermissionThenSavesOrFails() throws Exception {
        // The server is started before any download is attempted.
        TestSupport.startServer();
        App app = App.getContext();
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        String op = AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE;
        // MODE_ERRORED denies all-files access, so the first download has to ask for it.
        shadowOf(ops).setMode(op, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        VoiceFragment f = tab(2, VoiceFragment.class);
        ArticleModel clip = ArticleModel.getData().get(2);
        File saved = new File(app.getAudioPath(), clip.title + ".wav");
        // Removes a copy left by an earlier run so the length check proves this download wrote the
        // file.
        saved.delete();
        click(row(f, R.id.list, 2).findViewById(R.id.download));
        assertNotNull(dialogText("存储权限"));
        click(dialogText("是"));
        // The mode is switched to allowed before the settings result arrives, so a check made on
        // return finds access granted.
        shadowOf(ops).setMode(op, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent ask = shadowOf(f.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.getAction());
        shadowOf(f.requireActivity()).receiveResult(ask, android.app.Activity.RESULT_OK, null);
        // The completion dialog goes on with the saved path, which the substring search tolerates.
        TestSupport.waitFor(() -> dialogText("下载完成，下载路径：") != null);
        assertTrue(saved.length() > 0);

        RecyclerView rv = f.requireView().findViewById(R.id.list);
        ((AudioAdapter) rv.getAdapter()).getItem(3).path = SQLdm.url("files/audio/none.wav");
        click(row(f, R.id.list, 3).findViewById(R.id.download));
        TestSupport.waitFor(() -> dialogText("下载失败") != null);
    }

    @Test
    public void queryRules() {
        // The same category is split two ways: 350 rows where the first image is a .png, 120 where
        // the first is a .gif.
        List<DataModel> jing = SQLdm.queryDataJing("动漫"), dong = SQLdm.queryDataDong("动漫"), cats = SQLdm.queryDataJing("猫咪");
        assertEquals(350, jing.size());
        assertEquals(120, dong.size());
        assertTrue(jing.get(0).getImg().endsWith(".png") && dong.get(0).getImg().endsWith(".gif"));
        // Category filtering is exact: every one of the 20 rows carries the requested type.
        assertEquals(20, cats.size());
        for (DataModel m : cats) assertEquals("猫咪", m.getType());
        // Image paths come back absolute, prefixed with the HTTP base URL.
        assertEquals(RxHttpManager.getBaseUrl() + "files/pic/p01.png", jing.get(0).getImg());
        // queryRing and queryRing2 give different sets for the same tag, 10 and 40 rows, and
        // queryRing finds nothing for the other tag checked.
        List<AudioModel> chart = SQLdm.queryRing("伤感"), themed = SQLdm.queryRing2("伤感");
        assertEquals(10, chart.size());
        assertEquals(40, themed.size());
        assertNotEquals(chart.get(0).getTitle(), themed.get(0).getTitle());
        assertTrue(SQLdm.queryRing("经典老歌").isEmpty());
        // A bare % and a lone quote both return nothing, so neither acts as a wildcard nor breaks
        // the query.
        assertTrue(SQLdm.queryDataByTitle("%").isEmpty() && SQLdm.queryDataByTitle("'").isEmpty());
        String title = jing.get(7).getTitle();
        // Dropping the first character still finds the title, so search matches substrings; fewer
        // than 50 hits shows the filter is applied.
        List<DataModel> found = SQLdm.queryDataByTitle(title.substring(1));
        assertTrue(found.size() >= 1 && found.size() < 50);
        for (DataModel m : found) assertTrue(m.getTitle().contains(title.substring(1)));
    }
}
