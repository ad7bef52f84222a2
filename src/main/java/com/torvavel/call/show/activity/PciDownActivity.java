/*
 * Shows a picture passed in by resource id and saves it to storage after the user watches a video
 * ad. Pressing the download button only shows the ad. adCloseCallBack then asks for
 * MANAGE_EXTERNAL_STORAGE. When the permission is fully granted, the image view is snapshotted
 * into a bitmap through its drawing cache, written as a JPG, and the screen closes. A denial shows
 * a toast and leaves the screen open.
 */
package com.torvavel.call.show.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvavel.call.show.R;
import com.torvavel.call.show.ad.AdActivity;
import com.torvavel.call.show.util.ImageUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class PciDownActivity extends AdActivity {

    @BindView(R.id.img)
    QMUIRadiusImageView2 img;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_pic_down;
    }

    @Override
    protected void init() {
        topbar.setTitle("表情包");
        topbar.addLeftBackImageButton().setOnClickListener(view -> {
            finish();
        });
        // The "path" extra holds a drawable resource id, not a file path. Without it, the launcher
        // icon is shown.
        int path = getIntent().getIntExtra("path", R.mipmap.ic_launcher);
        img.setImageResource(path);
    }

    @OnClick(R.id.downBtn)
    public void onClick() {
        // Nothing is saved here. Saving waits until the ad closes and adCloseCallBack runs.
        showVideoAd();
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        XXPermissions.with(mActivity)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // When all is false, the permission was only partly granted, so nothing is
                        // saved, no toast shows and the screen stays open.
                        if (all) {
                            Bitmap bitmap = getViewBitmap(img);

                            ImageUtils.saveBitmapJPG(mActivity, bitmap);
                            Toast.makeText(mActivity, "下载成功", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        Toast.makeText(mActivity, "权限未开启，下载失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    // 将 View 的绘制缓存复制为新的 Bitmap
    private Bitmap getViewBitmap(View addViewContent) {
        // Clears focus and pressed state so the snapshot does not capture a highlighted look.
        addViewContent.clearFocus();
        addViewContent.setPressed(false);
        // The original caching flag and background color are saved here and restored once the copy
        // is made.
        boolean willNotCache = addViewContent.willNotCacheDrawing();
        addViewContent.setWillNotCacheDrawing(false);
        int color = addViewContent.getDrawingCacheBackgroundColor();
        // A background color of 0 keeps the cache transparent. A cache built earlier with a
        // non-zero color is destroyed so it is rebuilt without that fill.
        addViewContent.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            addViewContent.destroyDrawingCache();
        }
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        // When the view cannot produce a drawing cache, for example when it has no size, this
        // returns null.
        if (cacheBitmap == null) {
            return null;
        }
        // A copy is needed because the cache bitmap is destroyed on the next line.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        addViewContent.destroyDrawingCache();
        addViewContent.setWillNotCacheDrawing(willNotCache);
        addViewContent.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

}
