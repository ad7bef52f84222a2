/*
 * Lists album ringtones read from a JSON asset chosen by the clickPos extra, plays a preview of a
 * row on request, and either downloads a row's audio into saved ringtone records or sets it as a
 * system sound. The adapter's three listeners send a row to preview, download or set.
 * downloadPosition and setPosition carry the row from a listener to handleVoice, with -1 marking
 * the unused one. The mediaPlayer field holds the current preview; stopAudio releases it before a
 * new preview, on pause and on StopAudioEvent, which init subscribes to through registerEventBus.
 */
package com.torvavel.call.show.activity;

import android.Manifest;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvavel.call.show.R;
import com.torvavel.call.show.ad.AdActivity;
import com.torvavel.call.show.adapter.Tab3Adapter;
import com.torvavel.call.show.entity.AudioEntityVo;
import com.torvavel.call.show.entity.RingEntity;
import com.torvavel.call.show.entity.StopAudioEvent;
import com.torvavel.call.show.util.AudioUtil;
import com.torvavel.call.show.util.DownloadListener;
import com.torvavel.call.show.util.DownloadUtil;
import com.torvavel.call.show.util.FileUtil;
import com.torvavel.call.show.util.StringUtils;
import com.torvavel.call.show.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BellsActivity extends AdActivity {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;


    private Tab3Adapter adapter;
    private String tag;
    /**
     * stopAudio resets this to null after release, so null means there is no player to clean up.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Row index of a pending download, or -1 while a set-as-sound request is handled.
     */
    int downloadPosition;
    /**
     * Row index to set as a system sound; -1 selects the download branch of handleVoice.
     */
    int setPosition;

    @Override
    protected void init() {
        registerEventBus();
        topBar.setTitle("专辑铃声");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.top_bar_left_image)
                .setOnClickListener(v -> finish());
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new Tab3Adapter();
        adapter.setMoreListener(position -> {
            RingEntity entity = adapter.getItem(position);
            // A row that is not in its set-visible state only stops playback. Otherwise the old
            // player is released first, because playAudio overwrites the field and would lose it.
            if (!entity.isSetVisiable()) {
                stopAudio();
            } else {
                stopAudio();
                playAudio(entity.getAudiourl());
            }
        });
        list.setAdapter(adapter);
        adapter.setDownRingListener(position -> {
            // For example, a download tap on row 4 gives downloadPosition 4 and setPosition -1.
            downloadPosition = position;
            setPosition = -1;
            handleVoice();
        });
        adapter.setSetRingListener(position -> {
            // Setting a system sound needs WRITE_SETTINGS; the row moves on to the type dialog
            // only when all requested permissions are granted, otherwise a failure toast is shown.
            XXPermissions.with(mActivity).permission(Manifest.permission.WRITE_SETTINGS).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        downloadPosition = -1;
                        setPosition = position;
                        handleVoice();
                    } else {
                        Toast.makeText(mActivity, "权限获取失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
        // clickPos 0 to 3 picks one of four assets; any other value leaves tag null, which
        // String.format turns into voice/null.json.
        int clickPos = getIntent().getIntExtra("clickPos", 0);
        switch (clickPos) {
            case 0:
                tag = "zhou";
                break;
            case 1:
                tag = "zuang";
                break;
            case 2:
                tag = "xu";
                break;
            case 3:
                tag = "liu";
                break;
        }
        loadData(tag);
    }


    private void showSetRingDialog(int position) {
        String[] items = new String[]{"闹钟", "通知", "来电", "全部"};
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(
                mActivity);
        // ringTypes runs parallel to items, so the chosen index which maps straight to a
        // RingtoneManager type; for example, which 3 gives TYPE_ALL.
        int[] ringTypes={RingtoneManager.TYPE_ALARM,RingtoneManager.TYPE_NOTIFICATION,RingtoneManager.TYPE_RINGTONE,RingtoneManager.TYPE_ALL};
        builder.addItems(items, (dialog, which) -> {
            dialog.dismiss();
            showLoading("");
            // The audio is downloaded for each choice, and only a local path from success is
            // handed to Utils.setRingtone.
            DownloadUtil.Companion.downloadFile(mActivity, adapter.getItem(position).getAudiourl(), adapter.getItem(position).getTitle(), new DownloadListener() {
                @Override
                public void success(@NonNull String filePath) {
                    hideLoading();
                    File file = new File(filePath);
                    Utils.setRingtone(mActivity,ringTypes[which],file,adapter.getItem(position).getTitle());
                }

                @Override
                public void fail() {
                    hideLoading();
                }
            });
        }).setCheckedIndex(2).show();
    }

    private void loadData(String tag) {
        try {
            InputStream inputStream = mActivity.getAssets().open(String.format("voice/%s.json", tag));
            byte[] buffer = new byte[inputStream.available()];
            //Read bytes
            inputStream.read(buffer);
            //Decode as UTF-8
            String content = new String(buffer, Charset.forName("UTF-8"));
            //Byte stream close
            inputStream.close();
            // TypeToken keeps the generic element type so Gson builds RingEntity objects; any open
            // or parse failure is only printed, and setNewInstance is never called.
            Type type = new TypeToken<ArrayList<RingEntity>>() {
            }.getType();
            List<RingEntity> ringEntities = new Gson().fromJson(content, type);
            adapter.setNewInstance(ringEntities);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playAudio(String url) {
        // A fresh player is created for each preview; callers release the previous one with
        // stopAudio first.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // Prepared off the calling thread; playback starts once the source is ready.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();//prepare for play
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopAudio() {
        if (mediaPlayer != null) {
            // A player that is still preparing cannot be stopped, only released.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Clearing the field makes a repeated call, such as onPause after a StopAudioEvent, do
            // nothing.
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends any preview.
        stopAudio();
    }


    /**
     * 收到 StopAudioEvent 时停止播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopEvent(StopAudioEvent event) {
        stopAudio();
    }

    final void handleVoice() {
        // -1 marks a download request; any other value opens the sound-type dialog for that row.
        if (setPosition == -1) {
            showLoading("");
            DownloadUtil.Companion.downloadFile(mActivity, adapter.getItem(downloadPosition).getAudiourl(), adapter.getItem(downloadPosition).getTitle(), new DownloadListener() {
                @Override
                public void success(@NonNull String filePath) {
                    AudioEntityVo audioEntityVo = new AudioEntityVo();
                    // The record name is the last path segment, e.g. /x/ring/song.mp3 gives
                    // song.mp3; a path with no slash is kept whole because lastIndexOf returns -1.
                    audioEntityVo.setName(filePath.substring(filePath.lastIndexOf("/") + 1));
                    audioEntityVo.setDuration(AudioUtil.getDuration(filePath));
                    audioEntityVo.setFileSize(FileUtil.getFileSize(filePath));
                    audioEntityVo.setFilePath(filePath);
                    // The stored duration is divided by 1000 before formatting; for example,
                    // 183000 becomes 183.
                    audioEntityVo.setAudioTime(StringUtils.getShowTimeByDuration(audioEntityVo.getDuration() / 1000));
                    audioEntityVo.setType(1);
                    audioEntityVo.save();
                    hideLoading();
                    Toast.makeText(mActivity, "下载成功，可在我的铃声查看", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void fail() {
                    hideLoading();
                }
            });
        } else {
            showSetRingDialog(setPosition);
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_share;
    }

}
