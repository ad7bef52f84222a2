/*
 * Checks the photo result screen, the picture editor with its step history, the collage screen and
 * the blank page under Robolectric. Source pictures are white PNGs with a coloured top-left
 * quarter, so a flip or rotation shows up as that colour moving. The editor's history is the
 * shared PICTURE_EDIT list: edit() opens one edit step from PictureEditActivity, checks the step
 * index it was given, runs the work, confirms or cancels, and feeds the result back. Saved files
 * are counted in app.getImgPath() through pics().
 */
package com.torvavel.call.show;

import static com.torvavel.call.show.util.ThisUtils.PICTURE_EDIT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.torvavel.call.show.activity.PhotoActivity;
import com.torvavel.call.show.activity.SplicingTemplateNextActivity;
import com.torvavel.call.show.activity.edit.PictureEditActivity;
import com.torvavel.call.show.fragment.BlankFragment;
import com.torvavel.call.show.util.ThisUtils;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * NATIVE graphics mode makes Bitmap and Canvas draw real pixels, which the colour checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Pops the next intent started anywhere in the app and builds the activity class it names with
     * that same intent.
     */
    private Activity next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        try {
            return start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private String picture(String name, int w, int h, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        Canvas c = new Canvas(b);
        // Clipping to the top-left quarter before drawColor: a 300×200 picture gets a 150×100
        // coloured block on white.
        c.clipRect(0, 0, w / 2, h / 2);
        c.drawColor(color);
        File f = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private File[] pics() {
        File[] f = new File(app.getImgPath()).listFiles();
        // Sorted by name; editor() takes pics()[n] as the file its save added, which holds when
        // new names sort after the existing ones.
        Arrays.sort(f);
        return f;
    }

    private static Bitmap shown(Activity a, int id) {
        // Throws ClassCastException unless the view holds a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    private static void tap(Activity a, int list, int pos) {
        // Idling first lets the list lay out so the holder exists.
        shadowOf(a.getMainLooper()).idle();
        ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(pos).itemView.performClick();
    }

    /**
     * button 0 means the step was already started; the step intent is peeked, not popped, so
     * next() can still start it. Returns the finished edit activity.
     */
    private Activity edit(PictureEditActivity a, int button, int step, boolean ok, Consumer<Activity> work) {
        if (button != 0) a.findViewById(button).performClick();
        Intent i = shadowOf(a).peekNextStartedActivityForResult().intent;
        // currentStep is the history index the editor is showing, as editorSteps traces.
        assertEquals(step, i.getIntExtra("currentStep", -1));
        Activity e = next();
        work.accept(e);
        e.findViewById(ok ? R.id.ib_picture_edit_item_sure : R.id.ib_picture_edit_item_cancel).performClick();
        assertTrue(e.isFinishing());
        // Hands the edit activity's own result code back to the editor, as a real finish would.
        shadowOf(a).receiveResult(i, shadowOf(e).getResultCode(), null);
        return e;
    }

    @Test
    public void photo() {
        // External storage is set two levels above the image folder, so that folder lies under it.
        ShadowEnvironment.setExternalStorageDirectory(new File(app.getImgPath()).getParentFile().getParentFile().toPath());
        // With no photo in ThisUtils.currentPhoto the screen shows the failure toast and finishes.
        ThisUtils.currentPhoto = null;
        PhotoActivity a = start(PhotoActivity.class, null);
        assertEquals("拍摄失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ThisUtils.currentPhoto = b;
        a = start(PhotoActivity.class, null);
        // The same Bitmap instance is shown, not a copy.
        assertSame(b, shown(a, R.id.iv_photo));
        int n = pics().length;
        // Share writes one file and starts a chooser wrapping an ACTION_SEND whose stream uri
        // comes from a FileProvider authority.
        a.findViewById(R.id.qtv_share).performClick();
        assertEquals(n + 1, pics().length);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("desktop.pet.wallpaper.fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        a.findViewById(R.id.qtv_save).performClick();
        // Saving after sharing adds no second file and finishes the screen.
        assertEquals(n + 1, pics().length);
        assertTrue(a.isFinishing());
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // With all-files access denied, save asks for it through a started activity and stays
        // open; access is switched to allowed before RESULT_OK is delivered, after which the file
        // is written.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        a = start(PhotoActivity.class, null);
        a.findViewById(R.id.qtv_save).performClick();
        assertFalse(a.isFinishing());
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(n + 2, pics().length);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        a = start(PhotoActivity.class, null);
        // Retaking recycles the current bitmap and clears the shared field before finishing.
        a.findViewById(R.id.qtv_rephotograph).performClick();
        assertTrue(b.isRecycled());
        assertNull(ThisUtils.currentPhoto);
        assertTrue(a.isFinishing());
    }

    @Test
    public void editor() throws Exception {
        String path = picture("src", 300, 200, Color.BLUE);
        // Opened through show(), the editor starts an edit step by itself; the test waits for it
        // and then handles it with button 0.
        PictureEditActivity.show(Robolectric.buildActivity(Activity.class).get(), path, 1);
        PictureEditActivity a = (PictureEditActivity) next();
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        // Entry 0 of the history is the loaded original, 300 px wide.
        Bitmap original = PICTURE_EDIT.getFirst();
        assertEquals(300, original.getWidth());
        assertSame(original, shown(a, R.id.iv_picture_edit));
        // Confirms item 0 of the first step; the history gains a second, changed entry, which is
        // displayed.
        edit(a, 0, 0, true, e -> tap(e, R.id.recycler_picture_edit_item, 0));
        assertEquals(2, PICTURE_EDIT.size());
        assertFalse(PICTURE_EDIT.getLast().sameAs(original));
        assertSame(PICTURE_EDIT.getLast(), shown(a, R.id.iv_picture_edit));
        // Text step: types WWW, picks colour 2 and typeface 1.
        Activity w = edit(a, R.id.ib_picture_edit2, 1, true, e -> {
            ((EditText) e.findViewById(R.id.et_text)).setText("WWW");
            tap(e, R.id.recycler_picture_edit_item, 2);
            tap(e, R.id.recycler_typeface, 1);
        });
        RecyclerView fonts = w.findViewById(R.id.recycler_typeface);
        RecyclerView.Adapter fa = fonts.getAdapter();
        // Two holders of the same type test a late font load: one is bound to typeface 1 and at
        // once rebound to 0, the other is bound to 1.
        RecyclerView.ViewHolder recycled = fa.onCreateViewHolder(fonts, fa.getItemViewType(1)), other = fa.onCreateViewHolder(fonts, fa.getItemViewType(1));
        fa.onBindViewHolder(recycled, 1);
        fa.onBindViewHolder(recycled, 0);
        fa.onBindViewHolder(other, 1);
        TextView late = recycled.itemView.findViewById(R.id.tv_item), loaded = other.itemView.findViewById(R.id.tv_item);
        TestSupport.waitFor(() -> loaded.getTypeface() != null && loaded.getTypeface() != Typeface.DEFAULT);
        // Once the font has arrived, the rebound holder still has the default typeface, so a load
        // for an old position is not applied.
        assertEquals(Typeface.DEFAULT, late.getTypeface());
        assertEquals(3, PICTURE_EDIT.size());
        int[] px = new int[300 * 200];
        PICTURE_EDIT.getLast().getPixels(px, 0, 300, 0, 0, 300, 200);
        // Scans all 300 × 200 = 60,000 pixels for colour 2, showing the text was drawn into the
        // new entry.
        assertTrue(Arrays.stream(px).anyMatch(p -> p == ThisUtils.getColors().get(2)));
        edit(a, R.id.ib_picture_edit3, 2, true, e -> tap(e, R.id.recycler_picture_edit_item, 1));
        Bitmap framed = PICTURE_EDIT.getLast();
        // Frame item 1 widens the 300 px picture to 350 and paints the corner black.
        assertEquals(350, framed.getWidth());
        assertEquals(Color.BLACK, framed.getPixel(0, 0));
        assertSame(framed, shown(a, R.id.iv_picture_edit));
        View cmp = a.findViewById(R.id.ib_picture_edit_contrast);
        // Holding the compare button hides the edited image and shows the original in the second
        // view; releasing shows the edit again.
        cmp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.GONE, a.findViewById(R.id.iv_picture_edit).getVisibility());
        assertSame(original, shown(a, R.id.iv_picture_edit1));
        cmp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_picture_edit).getVisibility());
        View album = a.findViewById(R.id.ib_picture_edit4);
        album.performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick leaves the four-entry history and both images untouched.
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(a.getMainLooper()).idle();
        assertEquals(4, PICTURE_EDIT.size());
        assertSame(framed, shown(a, R.id.iv_picture_edit));
        assertSame(original, shown(a, R.id.iv_picture_edit1));
        album.performClick();
        pick = shadowOf(a).getNextStartedActivityForResult().intent;
        String second = picture("second", 120, 90, Color.GREEN);
        // A picked picture replaces the whole history with one entry, 120 px wide, shown in both
        // image views; the next edit is back at step 0.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(second))));
        TestSupport.waitFor(() -> PICTURE_EDIT.size() == 1 && PICTURE_EDIT.getFirst().getWidth() == 120);
        Bitmap chosen = PICTURE_EDIT.getFirst();
        assertSame(chosen, shown(a, R.id.iv_picture_edit));
        assertSame(chosen, shown(a, R.id.iv_picture_edit1));
        edit(a, R.id.ib_picture_edit3, 0, true, e -> tap(e, R.id.recycler_picture_edit_item, 1));
        assertNotEquals(120, PICTURE_EDIT.getLast().getWidth());
        int n = pics().length;
        a.findViewById(R.id.top_bar_right_image).performClick();
        // Saving runs asynchronously and finishes the editor; the saved file is decoded and must
        // be 120×90.
        TestSupport.waitFor(a::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(pics()[n].getPath());
        assertEquals(120, saved.getWidth());
        assertEquals(90, saved.getHeight());
    }

    @Test
    public void editorSteps() throws Exception {
        // Launched straight from an intent carrying the path extra, with a 60×40 picture.
        Intent i = new Intent(app, PictureEditActivity.class).putExtra("path", picture("s", 60, 40, Color.RED));
        PictureEditActivity a = start(PictureEditActivity.class, i);
        TestSupport.waitFor(() -> PICTURE_EDIT.size() == 1);
        View back = a.findViewById(R.id.ib_picture_edit_back), redo = a.findViewById(R.id.ib_picture_edit_reback);
        // With one entry at index 0, back and redo change nothing.
        back.performClick();
        redo.performClick();
        assertSame(PICTURE_EDIT.getFirst(), shown(a, R.id.iv_picture_edit));
        // Three confirmed frame steps with no work still add entries, at steps 0, 1 and 2; the
        // history is now indices 0 to 3.
        for (int k = 0; k < 3; k++) edit(a, R.id.ib_picture_edit3, k, true, e -> { });
        redo.performClick();
        // Redo at the newest entry stays there; two backs then reach index 1.
        assertSame(PICTURE_EDIT.get(3), shown(a, R.id.iv_picture_edit));
        back.performClick();
        back.performClick();
        assertSame(PICTURE_EDIT.get(1), shown(a, R.id.iv_picture_edit));
        redo.performClick();
        back.performClick();
        // From index 1 after redo and back, a cancelled step leaves four entries; a confirmed one
        // drops entries 2 and 3 and appends one, giving three with index 2 shown.
        edit(a, R.id.ib_picture_edit1, 1, false, e -> { });
        assertEquals(4, PICTURE_EDIT.size());
        edit(a, R.id.ib_picture_edit1, 1, true, e -> { });
        assertEquals(3, PICTURE_EDIT.size());
        assertSame(PICTURE_EDIT.get(2), shown(a, R.id.iv_picture_edit));
        // Three backs from index 2 stop at 0, so the next step is 0 and confirming it keeps entry
        // 0 plus the new one.
        back.performClick();
        back.performClick();
        back.performClick();
        edit(a, R.id.ib_picture_edit2, 0, true, e -> { });
        assertEquals(2, PICTURE_EDIT.size());
        back.performClick();
        // Back at the original, save shows the no-change toast and finishes.
        a.findViewById(R.id.top_bar_right_image).performClick();
        assertEquals("没有做任何改变，无需保存！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void collage() throws Exception {
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(picture("c0", 1600, 1600, Color.RED));
        // With only one picture the collage screen finishes at once; the 1600×1600 image then
        // stays first of three below.
        SplicingTemplateNextActivity.show(app, imgs, 0, 5, 0);
        assertTrue(next().isFinishing());
        imgs.add(picture("c1", 40, 40, Color.GREEN));
        imgs.add(picture("c2", 40, 40, Color.BLUE));
        SplicingTemplateNextActivity.show(app, imgs, 0, 5, 0);
        Activity a = next();
        PuzzleView v = a.findViewById(R.id.puzzle_view);
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Lays the puzzle out at exactly 300×200, clears the bitmap to transparent and draws into
        // it; rerun after every change.
        Consumer<Void> draw = x -> {
            v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 300, 200);
            b.eraseColor(0);
            v.draw(new Canvas(b));
        };
        // Pieces load asynchronously, so drawing repeats until the pixel at (180,130) is no longer
        // white.
        TestSupport.waitFor(() -> { draw.accept(null); return b.getPixel(180, 130) != Color.WHITE; });
        // Three different colours along row 30 mean three pieces across; the pieces at (30,30) and
        // (130,30) also cover (30,130) and (180,130).
        assertEquals(3, new HashSet<>(Arrays.asList(b.getPixel(30, 30), b.getPixel(130, 30), b.getPixel(230, 30))).size());
        assertEquals(b.getPixel(30, 30), b.getPixel(30, 130));
        assertEquals(b.getPixel(130, 30), b.getPixel(180, 130));
        int c = b.getPixel(30, 30);
        // The first piece shows the red top-left quarter of the 1600 px picture.
        assertEquals(Color.RED, c);
        // Each button in turn moves that red corner: the horizontal flip to (70,30), the vertical
        // flip to (70,70), the rotation to (30,70), while (30,30) turns white each time.
        int[][] at = {{70, 30}, {70, 70}, {30, 70}};
        int[] btn = {R.id.btn_flip_horizontal, R.id.btn_flip_vertical, R.id.btn_rotate};
        for (int k = 0; k < 3; k++) {
            a.findViewById(btn[k]).performClick();
            draw.accept(null);
            assertEquals(c, b.getPixel(at[k][0], at[k][1]));
            assertEquals(Color.WHITE, b.getPixel(30, 30));
        }
        a.findViewById(R.id.btn_border).performClick();
        // The border button turns on line drawing and shows the degree bar.
        assertTrue(v.isNeedDrawLine());
        View bar = a.findViewById(R.id.degree_seek_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Dragging 5000 px right pushes the bar to its end, which sets a line size of 30.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5000, 0, 0));
        assertEquals(30, v.getLineSize());
        int n = pics().length;
        // A zero-size layout makes saving fail: the failure toast shows, no dialog remains and the
        // screen stays open.
        v.layout(0, 0, 0, 0);
        a.findViewById(R.id.top_bar_right_image).performClick();
        TestSupport.waitFor(() -> "保存失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || a.isFinishing());
        // Redrawn at full size, the save succeeds, adds one file and finishes.
        draw.accept(null);
        a.findViewById(R.id.top_bar_right_image).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals(n + 1, pics().length);
    }

    @Test
    public void blankPage() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BlankFragment f = new BlankFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // The fragment's root is a ViewGroup whose first child is the blank-page label.
        assertEquals("空白页", ((TextView) ((ViewGroup) f.requireView()).getChildAt(0)).getText().toString());
    }
}
