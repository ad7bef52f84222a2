/*
 * Exercises the call show screens under Robolectric: the cover flow list and its search box,
 * setting a picture or video as the call show, previews that copy an asset, saving a sticker, the
 * incoming call screen driven by a shadow Call, and number-to-carrier lookup. The chosen show is
 * read back from the showPath entry of the myShow preferences, which the incoming call test also
 * writes to feed the call screen. Helpers idle the paused main looper, pop started intents and
 * search the newest dialog by exact text. The incoming call test installs a SecurityManager that
 * turns System.exit into SecurityException and removes it afterwards.
 */
package com.torvavel.call.show;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Process;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.internal.telecom.IInCallAdapter;
import com.torvavel.call.show.activity.CallShowActivity;
import com.torvavel.call.show.activity.PciDownActivity;
import com.torvavel.call.show.activity.PreViewActivity;
import com.torvavel.call.show.activity.SearchActivity;
import com.torvavel.call.show.activity.ShowPreviewActivity;
import com.torvavel.call.show.adapter.CFAdapter;
import com.torvavel.call.show.call.MobileNumberUtils;
import com.torvavel.call.show.call.PhoneCallManager;
import com.torvavel.call.show.call.PhoneCallService;
import com.torvavel.call.show.entity.DataModel;
import com.torvavel.call.show.fragment.ShowFrament;
import com.torvavel.call.show.util.SQLdm;
import com.torvavel.call.show.view.RecyclerCoverFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cc.shinichi.library.view.ImagePreviewActivity;

/** Cover flow, call show setting, previews, incoming call screen, sticker save. */
@RunWith(RobolectricTestRunner.class)
public class CallShowTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Granted before tapping the set button in setCallShowFromPicture, and after the permission
     * request in missingPermissionsAskFirst, so the set action can go through.
     */
    static final String[] CALL_PERMS = {"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
            "android.permission.USE_SIP", "android.permission.READ_PHONE_NUMBERS", "android.permission.ANSWER_PHONE_CALLS",
            "com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission.READ_CALL_LOG",
            "android.permission.WRITE_CALL_LOG", "android.permission.READ_CONTACTS"};

    static View find(View v, String text) {
        // Matches the whole text, not a substring as ArticleVoiceTest.find does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Only the newest dialog is searched; a dismissed or absent one gives null.
     */
    static View dialogText(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
    }

    Intent next() {
        // Idling first lets a start posted to the main thread happen; the result is null when
        // nothing was started, which the search cases check for.
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    static void idle(int ms) {
        // Advances the clock by ms and runs everything that falls due, which delayed dialogs and
        // scroll animations need.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String showPath() {
        // Mode 0 is MODE_PRIVATE; null means no call show has been set yet.
        return app.getSharedPreferences("myShow", 0).getString("showPath", null);
    }

    AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * An 8×8 PNG in the app's files directory, enough for image loading to produce a drawable.
     */
    static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static void settle(RecyclerCoverFlow rcf, int dx) {
        // Two seconds of clock cover the smooth scroll and the snap onto an item, after which the
        // selection is read.
        rcf.smoothScrollBy(dx, 0);
        idle(2000);
    }

    /**
     * Passes only if r ends in the SecurityException that the installed SecurityManager throws on
     * System.exit; a normal return fails the test.
     */
    static void exits(Runnable r) {
        try {
            r.run();
            fail("no exit");
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void coverFlowFollowsSelectionAndActs() throws Exception {
        AppCompatActivity host = host();
        ShowFrament f = new ShowFrament();
        // commitNow attaches the fragment synchronously; the 100 ms idle lets its data load and
        // first selection settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        idle(100);
        // The cover flow shows the last 100 of the 350 rows, query positions 250 to 349.
        List<DataModel> rows = SQLdm.queryDataJing("动漫").subList(250, 350);
        View v = f.requireView();
        TextView title = v.findViewById(R.id.tv_title), type = v.findViewById(R.id.tv_type);
        RecyclerCoverFlow rcf = v.findViewById(R.id.rcf);
        assertEquals(rows.get(0).getTitle(), title.getText().toString());
        assertEquals(rows.get(0).getType(), type.getText().toString());
        // A 100 px backward scroll from the first item lands on rows.get(99), the last, so this
        // cover flow wraps around.
        settle(rcf, -100);
        assertEquals(rows.get(99).getTitle(), title.getText().toString());
        v.findViewById(R.id.qtv_download).performClick();
        Intent i = next();
        assertEquals(ImagePreviewActivity.class.getName(), i.getComponent().getClassName());
        // Download opens the image preview with a one-item list holding the selected row's image
        // URL.
        assertEquals(Arrays.asList(rows.get(99).getImg()), i.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));
        v.findViewById(R.id.qtv_user).performClick();
        i = next();
        assertEquals(ShowPreviewActivity.class.getName(), i.getComponent().getClassName());
        // The user button passes the same image as paramsPath to the call show preview.
        assertEquals(rows.get(99).getImg(), i.getStringExtra("paramsPath"));
        EditText et = v.findViewById(R.id.et_find);
        // Surrounding spaces are trimmed and the search opens; a blank string shows the prompt for
        // empty input; a trailing zero-width space is not blank to isBlank, yet it is refused with
        // the other error dialog, and neither of these two starts an activity.
        for (String s : new String[]{" 猫 ", "  ", "猫\u200b"}) {
            et.setText(s);
            et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            i = next();
            if (s.equals(" 猫 ")) {
                assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
                assertEquals("猫", i.getStringExtra("keyword"));
            } else {
                assertNull(i);
                assertNotNull(dialogText(s.isBlank() ? "请输入查询的内容" : "输入有误"));
            }
        }
    }

    @Test
    public void coverFlowSettlesClampsAndLoops() {
        AppCompatActivity host = host();
        // A bare cover flow with five placeholder rows, outside any fragment, so only its own
        // scrolling rules apply.
        RecyclerCoverFlow rcf = new RecyclerCoverFlow(host);
        host.setContentView(rcf);
        int[] sel = {-1};
        rcf.setOnItemSelectedListener(p -> sel[0] = p);
        List<DataModel> l = new ArrayList<>();
        for (int k = 0; k < 5; k++) l.add(new DataModel("t", "x", "y", null));
        rcf.setAdapter(new CFAdapter(l));
        idle(100);
        // The first layout selects position 0 at once.
        assertEquals(0, sel[0]);
        // Each pair is a scroll dx and the expected selection; dx 0 turns looping on. Before that
        // the ends clamp: −200 stays at 0, 40 snaps back to 0, 130 moves to 1, 1000 stops at 4.
        // After it positions wrap modulo 5, and the values fit about 90 px per item: +90 from 4
        // gives 0, −540 from 0 is six steps back to 4, and −180 from 4 gives 2.
        int[][] moves = {{-200, 0}, {40, 0}, {130, 1}, {1000, 4}, {0, 0}, {90, 0}, {-540, 4}, {-180, 2}};
        for (int[] m : moves) {
            if (m[0] == 0) {
                rcf.setLoop();
                continue;
            }
            settle(rcf, m[0]);
            assertEquals(m[1], sel[0]);
        }
        Set<Integer> shown = new HashSet<>();
        // Collects the adapter position of every laid-out child; five children with five distinct
        // positions means looping neither drops nor repeats an item.
        for (int k = 0; k < rcf.getChildCount(); k++) shown.add(rcf.getChildAdapterPosition(rcf.getChildAt(k)));
        assertEquals(5, rcf.getChildCount());
        assertEquals(5, shown.size());
    }

    @Test
    public void setCallShowFromPicture() throws Exception {
        String path = picture("a.png").getPath();
        // show() only starts the preview; next() pulls that intent so the activity can be built
        // from it.
        ShowPreviewActivity.show(host(), path);
        ShowPreviewActivity a = Robolectric.buildActivity(ShowPreviewActivity.class, next()).setup().get();
        ImageView iv = a.findViewById(R.id.image_view);
        // The picture loads asynchronously, so the drawable is awaited before acting.
        TestSupport.waitFor(() -> iv.getDrawable() != null);
        shadowOf(app).grantPermissions(CALL_PERMS);
        a.findViewById(R.id.laidianxiu).performClick();
        // With the permissions granted, the tap stores the picture path at once and shows the
        // success dialog.
        assertEquals(path, showPath());
        assertNotNull(dialogText("设置成功"));
        a.findViewById(R.id.laidianxiu).performClick();
        // A second tap and then 1.1 s of clock: no dialog is still showing afterwards, so the
        // success dialog closes by itself within that time.
        idle(1100);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void missingPermissionsAskFirst() throws Exception {
        // A v.jpg is written in the same folder as the v.mp4 path; the image view is then expected
        // to gain a drawable while the video is still unprepared.
        picture("v.jpg");
        String path = app.getFilesDir() + "/v.mp4";
        ShowPreviewActivity.show(host(), path);
        ActivityController<ShowPreviewActivity> c = Robolectric.buildActivity(ShowPreviewActivity.class, next()).setup();
        ShowPreviewActivity a = c.get();
        // ShadowVideoView records the path and the prepared listener instead of playing, so
        // preparation is fired by hand below.
        ShadowVideoView video = Shadow.extract(a.findViewById(R.id.video_view));
        assertEquals(path, video.getVideoPath());
        ImageView iv = a.findViewById(R.id.image_view);
        TestSupport.waitFor(() -> iv.getDrawable() != null);
        // Once prepared, the still image is hidden in favour of the video.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, iv.getVisibility());
        // After a pause and resume the video is playing again and the image stays hidden.
        c.pause().resume();
        assertTrue(((VideoView) a.findViewById(R.id.video_view)).isPlaying());
        assertEquals(View.GONE, iv.getVisibility());
        a.findViewById(R.id.laidianxiu).performClick();
        // Without the call permissions the tap stores nothing and shows a dialog asking for them.
        assertNull(showPath());
        dialogText("授权").performClick();
        shadowOf(app).grantPermissions(CALL_PERMS);
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // An all-zero grant array is PERMISSION_GRANTED for every requested permission, which lets
        // the show be stored.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[req.requestedPermissions.length]);
        idle(100);
        assertEquals(path, showPath());
        assertNotNull(dialogText("设置成功"));

        // With all-files access denied, PciDownActivity asks for it through a started activity; a
        // cancelled result gives the failure toast while the screen stays open.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        PciDownActivity p = Robolectric.buildActivity(PciDownActivity.class).setup().get();
        p.findViewById(R.id.downBtn).performClick();
        idle(100);
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle(100);
        assertEquals("权限未开启，下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
    }

    @Test
    public void previewCopiesAssetAndSetsShow() throws Exception {
        String asset = "file:///android_asset/show/show.png";
        PreViewActivity.Companion.show(host(), asset, "", app.getFilesDir() + "/other.png");
        ActivityController<PreViewActivity> c = Robolectric.buildActivity(PreViewActivity.class, next()).setup();
        PreViewActivity a = c.get();
        ImageView iv = a.findViewById(R.id.img);
        TestSupport.waitFor(() -> iv.getDrawable() != null);
        // Download copies the asset into the download directory and stores the copy's path, not
        // the asset URL, as showPath; 600 ms of clock covers the copy.
        a.findViewById(R.id.download).performClick();
        idle(600);
        File copy = new File(showPath());
        assertEquals(app.getDownloadPath(), copy.getParent());
        byte[] want;
        try (InputStream in = app.getAssets().open("show/show.png")) {
            want = in.readAllBytes();
        }
        // The copy must be byte-for-byte the asset.
        assertArrayEquals(want, Files.readAllBytes(copy.toPath()));
        assertNotNull(dialogText("设置成功"));
        // ASSERT makes any call on this MediaPlayer in a state that forbids it throw, so
        // destroying the activity must touch the player only in allowed states.
        MediaPlayer unused = ReflectionHelpers.getField(a, "modelMediaPlayer");
        shadowOf(unused).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        c.destroy();
    }

    @Test
    public void stickerSavedAsJpg() throws Exception {
        File dir = new File(app.getImgPath());
        // Names present before the save, so the new file is found by difference.
        Set<String> before = new HashSet<>(Arrays.asList(dir.list()));
        // The path extra is a drawable resource id here, not a file path.
        Intent i = new Intent(app, PciDownActivity.class).putExtra("path", R.mipmap.ic_sticker_2);
        PciDownActivity a = Robolectric.buildActivity(PciDownActivity.class, i).setup().get();
        ImageView iv = a.findViewById(R.id.img);
        assertEquals(R.mipmap.ic_sticker_2, shadowOf(iv.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.downBtn).performClick();
        idle(100);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the activity.
        assertTrue(a.isFinishing());
        File[] out = dir.listFiles((d, n) -> !before.contains(n));
        assertEquals(1, out.length);
        assertTrue(out[0].getName().endsWith(".jpg"));
        // A JPEG starts with the start-of-image marker FF D8, so a second byte of 0xD8 shows the
        // file holds JPEG data and is not just named .jpg.
        assertEquals((byte) 0xD8, Files.readAllBytes(out[0].toPath())[1]);
    }

    @Test
    public void incomingCallShowsAndActs() throws Exception {
        // Every permission check passes, but checkExit throws, so the app's System.exit calls
        // surface as SecurityException in exits() instead of stopping the test JVM.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        try {
            incomingCall();
        } finally {
            // Removed in finally so the tests that follow run without it.
            System.setSecurityManager(null);
        }
    }

    void incomingCall() throws Exception {
        String pic = picture("c.png").getPath();
        // The call screen shows the picture stored as showPath; commit() writes it before the call
        // arrives.
        app.getSharedPreferences("myShow", 0).edit().putString("showPath", pic).commit();
        // newInstanceOf builds a Call without running a constructor, so the callback list is set
        // by hand before callbacks are registered on it.
        Call call = Shadow.newInstanceOf(Call.class);
        ReflectionHelpers.setField(call, "mCallbackRecords", new ArrayList<>());
        Call.Details d = Shadow.newInstanceOf(Call.Details.class);
        // The tel: handle supplies the number shown on the call screen.
        ReflectionHelpers.setField(d, "mHandle", Uri.fromParts("tel", "13800138000", null));
        shadowOf(call).setDetails(d);
        shadowOf(call).setState(Call.STATE_RINGING);
        List<String> acts = new ArrayList<>();
        // A dynamic proxy stands in for the telecom binder: each method call's name is logged and
        // null returned, so answer and reject can be checked later.
        shadowOf(call).setInCallAdapter(new InCallAdapter((IInCallAdapter) Proxy.newProxyInstance(
                IInCallAdapter.class.getClassLoader(), new Class[]{IInCallAdapter.class}, (o, m, x) -> {
                    acts.add(m.getName());
                    return null;
                })));
        PhoneCallService service = Robolectric.setupService(PhoneCallService.class);
        // Adding a ringing call starts CallShowActivity; its intent is kept and redelivered
        // through newIntent below.
        service.onCallAdded(call);
        Intent i = next();
        ActivityController<CallShowActivity> c = Robolectric.buildActivity(CallShowActivity.class, i).setup();
        CallShowActivity a = c.get();
        TextView name = a.findViewById(R.id.tv_name);
        assertEquals("13800138000", name.getText().toString());
        // The address line is the carrier and region that carrierAndRegion expects for this
        // number, joined by a space.
        assertEquals("中国移动 北京市", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        ImageView iv = a.findViewById(R.id.image_view);
        TestSupport.waitFor(() -> iv.getDrawable() != null);
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS");
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor m = new MatrixCursor(p);
                if (Arrays.asList(a).contains("13800138000")) m.addRow(new Object[]{"张三", "138 0013 8000"});
                return m;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // Redelivering the same intent makes the screen look the number up again, now finding the
        // contact name.
        c.newIntent(i);
        TestSupport.waitFor(() -> "张三".equals(name.getText().toString()));
        shadowOf(call).triggerStateChanged(Call.STATE_RINGING);
        // Each of the three actions below ends in System.exit; together they send exactly
        // answerCall then rejectCall to the adapter, and the active state change adds no adapter
        // call.
        exits(() -> a.findViewById(R.id.qtv_preview2).performClick());
        exits(() -> a.findViewById(R.id.qtv_preview1).performClick());
        exits(() -> shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE));
        assertEquals(Arrays.asList("answerCall", "rejectCall"), acts);
        assertTrue(a.isFinishing());
        // ShadowProcess records killProcess on this pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        service.onCallRemoved(call);
        // After removal the manager no longer holds the call under the id the intent carried.
        assertNull(PhoneCallManager.getInstance().getCallById(i.getStringExtra("extra_main_call_id")));
    }

    @Test
    public void carrierAndRegion() {
        for (String c : new String[]{"13800138000,中国移动,北京市", "+8613912345678,中国移动,江苏省常州市",
                "18612345678,中国联通,北京市", "01012345678,,北京市", ",,", "abc,,"}) {
            // The -1 limit keeps trailing empty fields, so ",," splits into three empty strings.
            // The cases: the +86 prefix is accepted, a landline number has a region but no
            // carrier, and empty or non-digit input gives empty strings, not null.
            String[] v = c.split(",", -1);
            assertEquals(v[1], MobileNumberUtils.getCarrier(v[0]));
            assertEquals(v[2], MobileNumberUtils.getGeo(v[0]));
        }
    }
}
