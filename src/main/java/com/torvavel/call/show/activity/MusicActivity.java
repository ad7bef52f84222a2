/*
 * Shows one category of ringtones in a list, plays a tapped entry, and downloads an entry when its
 * load button is pressed. init() reads the "type" extra, fills models from SQLdm.queryRing2 for
 * that category, reverses the list and hands it to MusicAdapter. The adapter's listener calls
 * stopAudio and then playAudio, which builds a new MediaPlayer on a worker thread. The mediaPlayer
 * field is therefore shared between that thread and the UI thread. stopAudio releases the player
 * on pause, on a StopAudioEvent and before each new play. isdismss, set in onDestroy, keeps a late
 * download result from opening a dialog.
 */
package com.torvavel.call.show.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvavel.call.show.R;
import com.torvavel.call.show.ad.AdActivity;
import com.torvavel.call.show.adapter.MusicAdapter;
import com.torvavel.call.show.entity.AudioModel;
import com.torvavel.call.show.entity.StopAudioEvent;
import com.torvavel.call.show.util.DownloadListener;
import com.torvavel.call.show.util.DownloadUtil;
import com.torvavel.call.show.util.MyPermissionsUtils;
import com.torvavel.call.show.util.SQLdm;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;

    private String fileName;
    /**
     * Becomes true only in onDestroy. The download success callback checks it so that no dialog is
     * built for an activity that has already been destroyed.
     */
    private boolean isdismss = false;
    private MusicAdapter adapter;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.bannerView2)
    FrameLayout bannerView2;

    /**
     * The type is the category index read by init(), 0 to 11.
     */
    public static void startJump(Context mContext, int type) {
        Intent intent = new Intent(mContext, MusicActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * Starts empty. If the "type" extra is outside 0 to 11, no case assigns it, so the adapter
     * receives this empty list.
     */
    private List<AudioModel> models = new ArrayList<>();

    /**
     * Created with the activity, so an early stopAudio call finds a non-null player to release.
     * Each playAudio call replaces it with a new instance.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();



    @Override
    protected int getContentViewId() {
        return R.layout.activity_music;
    }

    @Override
    protected void init() {
        // stopEvent below is annotated @Subscribe and receives StopAudioEvent posts only while
        // this activity is registered.
        registerEventBus();
        topBar.addLeftBackImageButton().setOnClickListener(view -> {
            MusicActivity.this.finish();
        });
        list1.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MusicAdapter();
        list1.setAdapter(adapter);
        // Cases 0 to 5 show a fixed window of 20 rows, and cases 6 to 11 show the whole query
        // result. subList needs at least 20 rows, or 40 for cases 2 and 3. With fewer rows it
        // throws IndexOutOfBoundsException and init stops.
        switch (getIntent().getIntExtra("type", 0)) {
            case 0:
                topBar.setTitle("怀旧铃音");
                fileName = "经典老歌";
                // subList returns a view of the query result, so the reverse below reorders only
                // this window within that list.
                models = SQLdm.queryRing2("经典老歌").subList(0, 20);
                break;
            case 1:
                topBar.setTitle("清新铃音");
                fileName = "民谣";

                models = SQLdm.queryRing2("民谣").subList(0, 20);
                break;
            case 2:
                topBar.setTitle("浪漫铃音");
                fileName = "恋爱";

                models = SQLdm.queryRing2("恋爱").subList(20, 40);
                break;
            case 3:
                topBar.setTitle("伤感铃音");
                fileName = "伤感";

                models = SQLdm.queryRing2("伤感").subList(20, 40);
                break;
            case 4:
                topBar.setTitle("治愈铃音");
                fileName = "正能量";
                models = SQLdm.queryRing2("正能量").subList(0, 20);
                break;
            case 5:
                topBar.setTitle("放松铃音");
                fileName = "欢快";
                models = SQLdm.queryRing2("欢快").subList(0, 20);
                break;
            case 6:
                topBar.setTitle("二次元专辑");

                fileName = "二次元";
                models = SQLdm.queryRing2("二次元");
                break;
            case 7:
                topBar.setTitle("英语专辑");
                fileName = "英语";
                models = SQLdm.queryRing2("英语");
                break;
            case 8:
                topBar.setTitle("韩语专辑");
                fileName = "韩语";
                models = SQLdm.queryRing2("韩语");
                break;
            case 9:
                topBar.setTitle("日语专辑");
                fileName = "日语";
                models = SQLdm.queryRing2("日语");
                break;
            case 10:
                topBar.setTitle("泰语专辑");
                fileName = "泰语";
                models = SQLdm.queryRing2("泰语");
                break;
            case 11:
                topBar.setTitle("串烧专辑");
                fileName = "串烧";

                models = SQLdm.queryRing2("串烧");
                break;
        }
        // Reverses in place, so the last row of the window is listed first. For case 2, the row at
        // index 39 shows at the top and the row at index 20 at the bottom.
        Collections.reverse(models);
        adapter.setNewInstance(models);
        // A non-null model means an entry was selected: the current sound stops, the loading
        // indicator shows, and an asynchronous prepare starts. A null model means the selection
        // was cleared, so playback only stops.
        adapter.setListener(new MusicAdapter.Listener() {
            @Override
            public void updateCheck(AudioModel model) {
                if (model != null) {
                    stopAudio();
                    // This indicator is hidden either by onPrepared or by the IOException path in
                    // playAudio.
                    showLoading("正在加载");
                    playAudio(model.getPath());
                } else {
                    stopAudio();
                }
            }

        });
        // The child click listener below fires only for view ids registered here, so only the load
        // button starts a download.
        adapter.addChildClickViewIds(R.id.load);
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            // The clicked item is kept in the model field, declared further down, for use by the
            // download call.
            model = adapter.getItem(position);
            // Either permission lets the download go ahead. Without both, a dialog offers the
            // system permission screen. downLoad itself requests MANAGE_EXTERNAL_STORAGE again
            // through MyPermissionsUtils.
            if (XXPermissions.isGranted(mActivity, Permission.MANAGE_EXTERNAL_STORAGE) || XXPermissions.isGranted(mActivity, Permission.WRITE_EXTERNAL_STORAGE)) {
                downLoad(model.getTitle(), model.getPath());
            } else {
                new QMUIDialog.MessageDialogBuilder(mContext)
                        .setMessage("未授予储存权限，是否去授权？")
                        .addAction("否", (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .addAction("是", (dialog, index) -> {
                            dialog.dismiss();
                            // Only the settings screen opens. Nothing is downloaded on return, so
                            // the user has to tap the load button again.
                            XXPermissions.startPermissionActivity(this);
                        })
                        .show();
            }
        });
        showSecondPageAd_TwoBanner(bannerView, bannerView2);
    }

    /**
     * The player is built and prepared off the main thread. It starts only in onPrepared, which
     * also hides the loading indicator. An IOException from setDataSource hides it too and shows
     * 播放失败.
     */
    private void playAudio(String srcFilePath) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Releases the previous player before a new one replaces the field. This runs on
                // the worker thread, while the UI thread may call stopAudio on the same field.
                stopAudio();
                mediaPlayer = new MediaPlayer();
                try {

                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(srcFilePath);
                    // prepareAsync returns at once. Playback starts later, in the onPrepared
                    // callback set below.
                    mediaPlayer.prepareAsync();

                } catch (IOException e) {
                    e.printStackTrace();
                    // Nothing will play, so the loading indicator goes and the user is told.
                    runOnUiThread(() -> {
                        hideLoading();
                        Toast.makeText(mActivity, "播放失败", Toast.LENGTH_SHORT).show();
                    });
                }

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                        hideLoading();
                    }
                });


            }
        }.start();

    }

    private AudioModel model;

    /**
     * Stops the player only if it is playing, then always releases it. Calling this twice, for
     * example onPause followed by a StopAudioEvent, makes isPlaying throw IllegalStateException on
     * the released player. That exception is swallowed here, so repeated calls do nothing.
     */
    private void stopAudio() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so that download callbacks arriving later see the screen as
        // gone.
        isdismss = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAudio();//页面暂停时停止（并释放）音频
    }

    /**
     * Runs on the main thread, the same thread as onPause and the adapter listener that also call
     * stopAudio.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopEvent(StopAudioEvent msg) {
        stopAudio();
    }

    /**
     * Downloads only after MyPermissionsUtils reports MANAGE_EXTERNAL_STORAGE as granted. path is
     * the audio's source address and name is its title. On success a dialog shows the saved
     * location; on failure an error tip is anchored to the top bar.
     */
    private void downLoad(String name, String path) {
        MyPermissionsUtils.requestPermissionsTurn(mActivity, new MyPermissionsUtils.HavePermissionListener() {
            @Override
            public void havePermission() {
                Toast.makeText(mActivity, "正在下载，请稍等...", Toast.LENGTH_SHORT).show();
                DownloadUtil.Companion.downloadFile(mActivity, path, name, new DownloadListener() {
                    @Override
                    public void success(String path) {
                        // Skips the dialog when the download finishes after the activity was
                        // destroyed.
                        if (!isdismss) {

                            new QMUIDialog.MessageDialogBuilder(mActivity)
                                    .setMessage("下载完成，下载路径：" + path)
                                    .addAction("OK", (dialog, index) -> {
                                        dialog.dismiss();
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void fail() {
                        showErrorTip(topBar, "下载失败");
                    }
                });

            }
        }, Permission.MANAGE_EXTERNAL_STORAGE);
    }
}
