/*
 * Launches the app through its launcher intent and checks the startup state: the application
 * object is the one exposed as the shared context in two places, the LitePal database opens, and
 * the permission library rejects an undeclared permission. It then checks that the bottom bar has
 * four labelled tabs with selected icons. Each tab view is tapped by synthetic touch, and the
 * pager's current fragment must have the expected class and be resumed and shown.
 */
package com.torvavel.call.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabView;
import com.torvavel.call.show.fragment.ArticleFrament;
import com.torvavel.call.show.fragment.SettingFragment;
import com.torvavel.call.show.fragment.TabFrament;
import com.torvavel.call.show.fragment.VoiceFragment;
import com.zero.magicshow.common.utils.MagicParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs MainActivity through create, start and resume, then drains the main looper so posted
     * work such as fragment commits finishes before callers inspect views.
     */
    static MainActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment page(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Fragment pager adapters tag each page with the switcher prefix, the pager id and the
        // position, so this finds the fragment at the current item, or null if that page was never
        // added.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
    }

    @Test
    public void launcherShowsFourTabs() {
        MainActivity activity = launch();
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getContext());
        assertSame(app, MagicParams.context);
        assertNotNull(LitePal.database());
        // A permission name absent from the manifest is expected to make the request throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> XXPermissions.with(app).permission("x.NOT_DECLARED").request(null));
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        String[] texts = {"首页", "宠物知识", "语音", "我的"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(texts[i], tabs.getTab(i).getText().toString());
            assertTrue(tabs.getTab(i).getTabIcon().hasSelectedIcon());
        }
        assertTrue(page(activity) instanceof TabFrament);
        List<QMUITabView> views = new ArrayList<>();
        collect(tabs, views);
        Class<?>[] pages = {TabFrament.class, ArticleFrament.class, VoiceFragment.class, SettingFragment.class};
        // Walks from the last tab down to the first, so every tap switches away from a different
        // page and the first page is checked after being left.
        for (int i = 3; i >= 0; i--) {
            tap(views.get(i));
            Fragment page = page(activity);
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.isResumed() && page.getView().isShown());
        }
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 10 ms later at the same point, so the tab view handles a
        // complete touch rather than a direct click call.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth first in child order; callers index the result by tab position and rely on that order.
     */
    private static void collect(View view, List<QMUITabView> out) {
        if (view instanceof QMUITabView) out.add((QMUITabView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
