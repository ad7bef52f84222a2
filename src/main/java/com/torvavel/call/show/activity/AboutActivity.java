/*
 * Shows a fixed about screen: init titles the QMUI top bar, adds a back button that just finishes
 * the activity, and writes a hard-coded version label; getContentViewId names the layout holding
 * both bound views.
 */
package com.torvavel.call.show.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.torvavel.call.show.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.torvavel.call.show.R;

public class AboutActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_right_image)
                .setOnClickListener(v -> finish());
        version.setText("V1.1");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.about_ui;
    }
}
