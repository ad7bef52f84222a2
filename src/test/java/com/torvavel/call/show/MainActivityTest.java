package com.torvavel.call.show;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsFourTabs() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("首页", tabs.getTab(0).getText().toString());
        assertEquals("我的", tabs.getTab(3).getText().toString());
    }
}
