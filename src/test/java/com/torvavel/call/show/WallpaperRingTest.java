/*
 * Robolectric tests that drive the app's wallpaper pages, ring pages, music categories and album
 * rings against the stub server started in setUp. Each test builds a screen, lets its lists fill
 * from the server, and compares what the lists show with rows read through SQLdm or from asset
 * JSON. It then clicks rows and buttons and checks the started intents, the player states, the
 * dialogs, the toasts, the downloaded files and the LitePal table. The helpers share one main
 * looper: run advances it 200 ms, until polls a condition around it, and click lays a list out
 * before clicking. Media registered with ShadowMediaPlayer and the app-op modes set by op are
 * static, so they stay set for later steps.
 */
package com.torvavel.call.show;

import static android.app.AppOpsManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.media.*;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.*;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.torvavel.call.show.activity.*;
import com.torvavel.call.show.entity.*;
import com.torvavel.call.show.fragment.*;
import com.torvavel.call.show.util.SQLdm;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import cc.shinichi.library.view.ImagePreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class WallpaperRingTest {

    /**
     * The application object; it supplies the assets, the audio folder, the app ops and the
     * content resolver used below.
     */
    private final App app = App.getContext();

    @Before
    public void setUp() throws Exception {
        // Only the first call in a run starts the server; later calls see TestSupport's flag and
        // return at once.
        TestSupport.startServer();
    }

    @Test
    public void wallpaperPagesListPreviewAndOpenCategories() throws Exception {
        HomeFrament home = new HomeFrament();
        Activity a = host(home);
        QMUITabSegment tabs = a.findViewById(R.id.tabs);
        assertEquals("首页", tabs.getTab(0).getText().toString());
        assertEquals("动态壁纸", tabs.getTab(1).getText().toString());
        // Wallpaper rows by kind: jing feeds ShareFragment (type 1) and dong feeds ShareFragment2
        // (type 2). The slices are what each page must show; for example, list1 of the first page
        // shows jing rows 90–119 and list2 shows rows 120–179.
        List<DataModel> jing = SQLdm.queryDataJing("动漫"), dong = SQLdm.queryDataDong("动漫");
        sharePage(a, home, ShareFragment.class, 1, jing.subList(90, 120), jing.subList(120, 180));
        // Selecting tab 1 and running the looper moves the pager to page 1 before that page's
        // views are read.
        tabs.selectTab(1);
        run();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        sharePage(a, home, ShareFragment2.class, 2, dong.subList(30, 60), dong.subList(60, 120));
    }

    private void sharePage(Activity a, Fragment home, Class<?> cls, int type, List<DataModel> rows, List<DataModel> grids) throws Exception {
        // Takes the first child fragment of the given class; get() throws if there is none, which
        // fails the test.
        View root = home.getChildFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get().requireView();
        RecyclerView l1 = root.findViewById(R.id.list1), l2 = root.findViewById(R.id.list2);
        // The list data arrives asynchronously, so the test waits until the adapter holds rows.
        until(() -> l1.getAdapter().getItemCount() > 0);
        List<String> row = map(rows, "getImg"), grid = map(grids, "getImg");
        // The row list is compared by titles and the grid list by image addresses.
        assertEquals(titles(rows), titles(data(l1)));
        assertEquals(grid, data(l2));
        // Clicking row 2 of either list must open the preview at index 2 with that list's own
        // images: the row images for l1, the grid images for l2.
        for (RecyclerView l : new RecyclerView[]{l1, l2}) {
            click(l, 2, 0);
            Intent i = next(a);
            assertEquals(2, i.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
            assertEquals(l == l1 ? row : grid, i.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));
        }
        click(root.findViewById(R.id.btnList), 3, 0);
        // Index 0 is never clicked, because page 3 is opened by the btnList click above. Page 4
        // uses qib_more and page 5 uses qib_more2, and each must start ImageActivity with pos p
        // and the page's type.
        int[] more = {0, R.id.qib_more, R.id.qib_more2};
        for (int p = 3; p < 6; p++) {
            if (p > 3) root.findViewById(more[p - 3]).performClick();
            run();
            Intent i = next(a);
            assertEquals(ImageActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(p, i.getIntExtra("pos", -1));
            assertEquals(type, i.getIntExtra("type", -1));
        }
    }

    @Test
    public void ringPagesOpenCategoriesSwitchListsPlayAndLoad() throws Exception {
        RingFrament ring = new RingFrament();
        Activity a = host(ring);
        View root = ring.requireView();
        // Categories 0–6 sit in tabList and 7–11 in tabList2 at position i−7. For example, i=9
        // clicks tabList2 item 2 and expects "type" 9.
        for (int i = 0; i < 12; i++) {
            click(root.findViewById(i < 7 ? R.id.tabList : R.id.tabList2), i < 7 ? i : i - 7, 0);
            assertEquals(i, next(a).getIntExtra("type", -1));
        }
        String[] cats = {"KTV热歌", "动漫", "伤感", "恋爱", "综艺"};
        RecyclerView list = null;
        // The loop counts down so that list ends on index 0, the "KTV热歌" page, which the play and
        // download steps below use.
        for (int i = 4; i >= 0; i--) {
            click(root.findViewById(R.id.btnList), i, 0);
            assertEquals(i, ((ViewPager) root.findViewById(R.id.pager)).getCurrentItem());
            String cat = cats[i];
            // The page fragment is found by its "fileName" argument rather than by pager position.
            RecyclerView l = list = ring.getChildFragmentManager().getFragments().stream()
                    .filter(f -> cat.equals(f.requireArguments().getString("fileName"))).findFirst().get()
                    .requireView().findViewById(R.id.list1);
            until(() -> l.getAdapter().getItemCount() > 0);
            List<String> shown = titles(data(l)), all = titles(SQLdm.queryRing(cat));
            // Both lists are sorted, so only the same titles are required, not their order.
            Collections.sort(shown);
            Collections.sort(all);
            assertEquals(all, shown);
        }
        playStop(ring, list);
        // A data source registered with an IOException makes preparing row 1 fail. The app must
        // then show the "播放失败" toast and leave no loading dialog.
        ShadowMediaPlayer.addException(DataSource.toDataSource(((AudioModel) data(list).get(1)).getPath()), new IOException());
        click(list, 1, 0);
        until(() -> "播放失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(inDialog("正在加载"));
        // With all-files access refused, the load click first asks in a dialog. Answering "是" must
        // start the settings screen for a result.
        op(OPSTR_MANAGE_EXTERNAL_STORAGE, MODE_ERRORED);
        click(list, 0, R.id.load);
        inDialog("是").performClick();
        run();
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.getAction());
        op(OPSTR_MANAGE_EXTERNAL_STORAGE, MODE_ALLOWED);
        // Delivering RESULT_OK after access is allowed resumes the download. The empty expected
        // suffix matches any path, because inDialog matches by prefix.
        load(list, () -> shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null), "");
    }

    @Test
    public void musicCategoryPlaysStopsAndLoads() throws Exception {
        MusicActivity m = music(3);
        assertEquals("伤感铃音", title(m));
        RecyclerView list = m.findViewById(R.id.list1);
        playStop(m, list);
        // Row 1 is registered so that it prepares. Clicking row 0 while row 1 is still preparing
        // must create a new player and prepare it, which the identity check below proves.
        media(((AudioModel) data(list).get(1)).getPath());
        click(list, 1, 0);
        until(() -> preparing(m));
        ShadowMediaPlayer first = player(m);
        click(list, 0, 0);
        until(() -> player(m) != first && preparing(m));
        player(m).invokePreparedListener();
        run();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The download here is started from row 0's load view, and the finished dialog must name
        // the file's full path.
        load(list, () -> click(list, 0, R.id.load), file(list).getPath());
    }

    @Test
    public void musicCategoriesShowTheirRowsReversed() throws Exception {
        // t and c run in parallel: t[i] is the title expected for category i, and c[i] is the
        // category queried.
        String[] t = {"怀旧铃音", "清新铃音", "浪漫铃音", "伤感铃音", "治愈铃音", "放松铃音", "二次元专辑", "英语专辑", "韩语专辑", "日语专辑", "泰语专辑", "串烧专辑"};
        String[] c = {"经典老歌", "民谣", "恋爱", "伤感", "正能量", "欢快", "二次元", "英语", "韩语", "日语", "泰语", "串烧"};
        for (int i = 0; i < 12; i++) {
            // Only the first six categories are sliced. Indexes 2 and 3 show rows 20–39 and the
            // others show rows 0–19; the album categories show all their rows. For example, for
            // i=3 the screen starts with 伤感 row 39.
            int from = i == 2 || i == 3 ? 20 : 0;
            List<AudioModel> rows = SQLdm.queryRing2(c[i]);
            if (i < 6) rows = rows.subList(from, from + 20);
            Collections.reverse(rows);
            MusicActivity m = music(i);
            assertEquals(t[i], title(m));
            assertEquals(titles(rows), titles(data(m.findViewById(R.id.list1))));
        }
    }

    @Test
    public void albumRingsPreviewDownloadRecordAndSetRing() throws Exception {
        String[] tags = {"zhou", "zuang", "xu", "liu"};
        BellsActivity b = null;
        RecyclerView list = null;
        List<RingEntity> rows = null;
        for (int i = 0; i < 4; i++) {
            // clickPos picks the album, and voice/<tag>.json holds its expected rows. After the
            // loop, b, list and rows belong to the last album, "liu".
            b = Robolectric.buildActivity(BellsActivity.class, new Intent(app, BellsActivity.class).putExtra("clickPos", i)).setup().get();
            rows = new Gson().fromJson(new InputStreamReader(app.getAssets().open("voice/" + tags[i] + ".json")), new TypeToken<List<RingEntity>>() {
            }.getType());
            list = b.findViewById(R.id.list);
            assertEquals(titles(rows), titles(data(list)));
        }
        RingEntity r = rows.get(0);
        media(r.getAudiourl());
        // Clicking row 0's itemLayout shows its title, its singer and its duration with an "S"
        // suffix, and starts preparing its audio.
        View row = click(list, 0, R.id.itemLayout);
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.title, R.id.singer, R.id.duration}) shown.add(((TextView) row.findViewById(id)).getText().toString());
        assertEquals(Arrays.asList(r.getTitle(), r.getSinger(), r.getDuration() + "S"), shown);
        assertEquals(ShadowMediaPlayer.State.PREPARING, player(b).getState());
        player(b).invokePreparedListener();
        assertEquals(ShadowMediaPlayer.State.STARTED, player(b).getState());
        // Traced: playing at i=0, so setLayout is VISIBLE and the click stops playback (player
        // null). At i=1 it is INVISIBLE and the click plays again. At i=2 it is VISIBLE and
        // StopAudioEvent stops playback. Passing −1 to click only lays the row out.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1 ? View.INVISIBLE : View.VISIBLE, click(list, 0, -1).findViewById(R.id.setLayout).getVisibility());
            if (i == 2) EventBus.getDefault().post(new StopAudioEvent());
            else click(list, 0, R.id.itemLayout);
            run();
            assertEquals(i == 1, player(b) != null);
        }

        File f = file(list);
        // A registered duration of 95000 ms is what the stored row must show: "95000" and "01:35"
        // (95 s is 1 min 35 s).
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "95000");
        click(list, 0, R.id.downRingtones);
        until(() -> "下载成功，可在我的铃声查看".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one stored row is expected, and its filesize must equal the downloaded file's
        // length.
        try (Cursor c = LitePal.database().rawQuery("SELECT name, filesize, duration, audiotime, type, filepath FROM audioentityvo", null)) {
            assertTrue(c.moveToFirst() && c.getCount() == 1 && f.length() > 0);
            shown.clear();
            for (int i = 0; i < 6; i++) shown.add(c.getString(i));
            assertEquals(Arrays.asList(f.getName(), "" + f.length(), "95000", "01:35", "1", f.getPath()), shown);
        }

        // With WRITE_SETTINGS refused, the set button must start ACTION_MANAGE_WRITE_SETTINGS for
        // a result. The result delivered after allowing opens the menu for w=0.
        op(OPSTR_WRITE_SETTINGS, MODE_ERRORED);
        click(list, 0, R.id.setRongtones);
        Intent ask = shadowOf(b).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        op(OPSTR_WRITE_SETTINGS, MODE_ALLOWED);
        shadowOf(b).receiveResult(ask, Activity.RESULT_OK, null);
        String[] items = {"闹钟", "通知", "来电", "全部"};
        String[] keys = {Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND, Settings.System.RINGTONE};
        ContentResolver cr = app.getContentResolver();
        // Registers the Media provider below under the media store authority, so that inserts
        // return an address ending in id 9.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        for (int w = 0; w < 4; w++) {
            run();
            if (w > 0) click(list, 0, R.id.setRongtones);
            assertTrue(((QMUIDialogMenuItemView) inDialog("来电")).isChecked());
            // The three keys are cleared and the toasts reset, so each round checks only what its
            // own click set.
            for (String k : keys) Settings.System.putString(cr, k, null);
            ShadowToast.reset();
            inDialog(items[w]).performClick();
            until(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(f.getPath(), shadowOf(cr).getInsertStatements().get(w).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
            for (int k = 0; k < 3; k++) {
                // Key k must hold the inserted address only when w equals k or w is 3 ("全部"). For
                // example, w=1 ("通知") sets only NOTIFICATION_SOUND.
                assertEquals(items[w] + k, w == 3 || w == k ? "content://media/external/audio/media/9" : null, Settings.System.getString(cr, keys[k]));
            }
        }
    }

    /** The media store's stand-in: Robolectric's own refuses the _data column the app sets. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every insert gets id 9 appended; query returns null, and update and delete report 0
         * rows.
         */
        public Uri insert(Uri uri, ContentValues v) { return ContentUris.withAppendedId(uri, 9); }
        public String getType(Uri uri) { return "audio/x-wav"; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        public int delete(Uri u, String s, String[] a) { return 0; }
    }

    /** Selects row 0 and checks the loading tip until prepared, then stops it by a second select, then by StopAudioEvent. */
    private void playStop(Object owner, RecyclerView list) throws Exception {
        // Registers row 0's path with a one-hour duration, so that ShadowMediaPlayer accepts it as
        // a data source.
        media(((AudioModel) data(list).get(0)).getPath());
        // Round 0 stops playback with a second click on the same row and round 1 with
        // StopAudioEvent. Both must leave the player in END.
        for (int i = 0; i < 2; i++) {
            click(list, 0, 0);
            until(() -> preparing(owner));
            assertNotNull(inDialog("正在加载"));
            player(owner).invokePreparedListener();
            run();
            assertEquals(ShadowMediaPlayer.State.STARTED, player(owner).getState());
            assertNull(inDialog("正在加载"));
            if (i == 0) click(list, 0, 0);
            else EventBus.getDefault().post(new StopAudioEvent());
            run();
            assertEquals(ShadowMediaPlayer.State.END, player(owner).getState());
        }
    }

    private void load(RecyclerView list, Runnable start, String shown) throws Exception {
        File f = file(list);
        start.run();
        until(() -> inDialog("下载完成，下载路径：" + shown) != null);
        assertTrue(f.length() > 0);
    }

    /** Row 0's download target, removed beforehand. */
    private File file(RecyclerView list) throws Exception {
        Object o = data(list).get(0);
        // The target is the row's title plus ".wav" in the app's audio folder. Deleting it first
        // makes a later nonzero length prove a fresh download.
        File f = new File(app.getAudioPath(), titles(Collections.singletonList(o)).get(0) + ".wav");
        f.delete();
        return f;
    }

    private void op(String op, int mode) {
        // Sets the mode for this process's uid and the app's package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(op, Process.myUid(), app.getPackageName(), mode);
    }

    private static MusicActivity music(int type) {
        Activity from = Robolectric.setupActivity(Activity.class);
        // The intent recorded from startJump builds MusicActivity, so the screen gets exactly the
        // extras that startJump puts.
        MusicActivity.startJump(from, type);
        return Robolectric.buildActivity(MusicActivity.class, next(from)).setup().get();
    }

    private static String title(Activity a) {
        return ((QMUITopBarLayout) a.findViewById(R.id.topBar)).getTitleView().getText().toString();
    }

    private static Activity host(Fragment f) {
        var c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so that the AppCompat activity creates its views under the
        // app theme.
        c.get().setTheme(R.style.AppTheme);
        AppCompatActivity a = c.setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        run();
        return a;
    }

    private static List<?> data(RecyclerView l) {
        return ((BaseQuickAdapter<?, ?>) l.getAdapter()).getData();
    }

    private static List<String> titles(List<?> rows) throws Exception {
        return map(rows, "getTitle");
    }

    private static List<String> map(List<?> rows, String getter) throws Exception {
        List<String> t = new ArrayList<>();
        // Each row's public no-argument getter is called reflectively and its result cast to
        // String. This serves DataModel, AudioModel and RingEntity alike.
        for (Object o : rows) t.add((String) o.getClass().getMethod(getter).invoke(o));
        return t;
    }

    private static void media(String url) {
        // The negative preparation delay leaves prepareAsync pending until the test calls
        // invokePreparedListener, which is why the tests call it themselves.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3600000, -1));
    }

    /** The owner's player is preparing and has its prepared listener set. */
    private static boolean preparing(Object owner) {
        return player(owner).getState() == ShadowMediaPlayer.State.PREPARING && player(owner).getOnPreparedListener() != null;
    }

    private static ShadowMediaPlayer player(Object owner) {
        try {
            // Reads the owner's private "mediaPlayer" field. A missing field fails the test, and a
            // null player gives null.
            Field f = owner.getClass().getDeclaredField("mediaPlayer");
            f.setAccessible(true);
            MediaPlayer p = (MediaPlayer) f.get(owner);
            return p == null ? null : shadowOf(p);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent next(Activity a) {
        // Each call consumes one recorded intent, so successive calls return successive starts.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Lays the list out, clicks row pos (or its child view; -1 clicks nothing) and returns the row. */
    private static View click(RecyclerView list, int pos, int child) {
        run();
        // Measuring and laying the list out at 1080×1080 creates the view holders. Without this,
        // findViewHolderForAdapterPosition has no holder to return.
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        list.measure(w, w);
        list.layout(0, 0, 1080, 1080);
        View v = list.findViewHolderForAdapterPosition(pos).itemView;
        if (child >= 0) (child == 0 ? v : v.findViewById(child)).performClick();
        run();
        return v;
    }

    private static View inDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is searched, and only while it is showing.
        return d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            // A text inside a QMUI menu item returns the item itself, so its checked state can be
            // read and its click reaches the menu.
            return v.getParent() instanceof QMUIDialogMenuItemView ? (View) v.getParent() : v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static void run() {
        // Runs every main-looper task due within the next 200 ms, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void until(BooleanSupplier c) throws InterruptedException {
        // Each poll runs the looper for 200 ms before testing. TestSupport.waitFor adds its own 50
        // ms sleeps and allows up to 100 polls.
        TestSupport.waitFor(() -> {
            run();
            return c.getAsBoolean();
        });
    }
}
