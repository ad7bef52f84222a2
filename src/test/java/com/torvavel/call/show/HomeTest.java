package com.torvavel.call.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import cc.shinichi.library.view.ImagePreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvavel.call.show.activity.ImageActivity;
import com.torvavel.call.show.activity.SearchActivity;
import com.torvavel.call.show.entity.DataModel;
import com.torvavel.call.show.entity.ImageModel;
import com.torvavel.call.show.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity main;
    private Fragment tab;
    private View home;

    @Before
    public void start() throws Exception {
        TestSupport.startServer();
        main = MainActivityTest.launch();
        tab = MainActivityTest.page(main);
        home = tab.getView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView page(int i) throws Exception {
        return list(tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView());
    }

    private static RecyclerView list(View root) throws Exception {
        RecyclerView list = root.findViewById(R.id.list1);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 1);
        return list;
    }

    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static View inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
    }

    private static Intent next(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<String> previewed(Activity from) {
        return next(from, ImagePreviewActivity.class).getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES);
    }

    private static void tap(RecyclerView list, int position) {
        list.getChildAt(position).performClick();
        idle();
    }

    private void search(String text) {
        EditText find = home.findViewById(R.id.et_find);
        find.setText(text);
        find.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    @Test
    public void chipsSwitchPagesAndPictureTapPreviewsAndDownloads() throws Exception {
        List<List<String>> lists = Arrays.asList(ImageModel.getDatas(), ImageModel.getDatas2(), ImageModel.getDatas3(), ImageModel.getDatas4());
        RecyclerView chips = home.findViewById(R.id.btnList);
        ViewPager pager = home.findViewById(R.id.pager);
        for (int i = 3; i >= 0; i--) {
            TextView chip = (TextView) chips.getChildAt(i);
            assertEquals(new String[]{"动态", "静态", "猫咪", "狗狗"}[i], chip.getText().toString());
            chip.performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(chips.findViewHolderForAdapterPosition(i).itemView.isSelected());
            RecyclerView list = page(i);
            assertTrue(list.getLayoutManager() instanceof StaggeredGridLayoutManager);
            assertEquals(lists.get(i), data(list));
        }
        tap(page(0), 1);
        Intent intent = next(main, ImagePreviewActivity.class);
        String shown = intent.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES).get(0);
        assertEquals(lists.get(0).get(1), shown);
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        find(preview.getWindow().getDecorView(), "下载").performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), shown.substring(shown.lastIndexOf('/') + 1));
        TestSupport.waitFor(() -> saved.length() > 0);
        find(preview.getWindow().getDecorView(), "关闭").performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void pictureTapWithoutStoragePermissionAsksFirst() throws Exception {
        AppOpsManager ops = main.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);
        RecyclerView list = page(0);
        tap(list, 0);
        inDialog("否").performClick();
        idle();
        assertNull(inDialog("否"));
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(list, 0);
        inDialog("是").performClick();
        idle();
        assertNull(inDialog("是"));
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        idle();
        assertEquals(Arrays.asList(data(list).get(0)), previewed(main));
    }

    @Test
    public void shortcutsOpenTheirCategories() throws Exception {
        int[] ids = {R.id.qib1, R.id.qib2, R.id.qib3, R.id.qib4};
        Intent intent = null;
        for (int i = 0; i < 4; i++) {
            home.findViewById(ids[i]).performClick();
            idle();
            intent = next(main, ImageActivity.class);
            assertEquals(i, intent.getIntExtra("pos", -1));
            assertEquals(1, intent.getIntExtra("type", -1));
        }
        ImageActivity images = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        RecyclerView list = list(images.getWindow().getDecorView());
        assertEquals(ImageModel.getDatas4(), data(list));
        tap(list, 1);
        Intent preview = next(images, ImagePreviewActivity.class);
        assertEquals(data(list), preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
    }

    @Test
    public void searchListsMatchingPictures() throws Exception {
        search("  橘猫 ");
        Intent intent = next(main, SearchActivity.class);
        assertEquals("橘猫", intent.getStringExtra("keyword"));
        SearchActivity found = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView list = list(found.getWindow().getDecorView());
        for (Object model : data(list)) assertTrue(((DataModel) model).getTitle().contains("橘猫"));
        tap(list, 0);
        assertEquals(Arrays.asList(((DataModel) data(list).get(0)).getImg()), previewed(found));
    }

    @Test
    public void searchInputRules() {
        assertTrue(Util.isHidden("猫\u200B咪") && Util.isHidden("a\u0001") && Util.isHidden("\uE000") && Util.isHidden("\u0378"));
        assertFalse(Util.isHidden("猫咪 dog\t") || Util.isHidden("\uD83D\uDC31"));
        search("   ");
        assertNotNull(inDialog("请输入查询的内容"));
        search("猫\u200B咪");
        assertNotNull(inDialog("输入有误"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
