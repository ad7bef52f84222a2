/*
 * Lists voice clips, plays one when it is tapped and downloads one when its download view is
 * tapped. Both taps only record the item (model for playback, mItem for download) and call
 * showVideoAd; fragmentAdClose then acts on whichever is set, checking model first. playAudio,
 * stopAudio and onPause share a single MediaPlayer field. isPlaying tracks whether the last
 * started clip is still meant to be playing.
 */
package com.torvavel.call.show.fragment;

import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvavel.call.show.R;
import com.torvavel.call.show.ad.AdFragment;
import com.torvavel.call.show.adapter.AudioAdapter;
import com.torvavel.call.show.entity.ArticleModel;
import com.torvavel.call.show.util.DownloadListener;
import com.torvavel.call.show.util.DownloadUtil;
import com.torvavel.call.show.util.MyPermissionsUtils;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.IOException;

public class VoiceFragment extends AdFragment {

    @BindView(R.id.list)
    RecyclerView list1;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    private AudioAdapter adapter1;
    private MediaPlayer mediaPlayer;
    /**
     * The item chosen for download; unlike model, it is not cleared after the ad closes.
     */
    private ArticleModel mItem;
    private ArticleModel model;
    /**
     * True from a successful playAudio until stop, completion or onPause; it decides whether the
     * next tap stops playback or starts it.
     */
    private boolean isPlaying;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice;
    }

    @Override
    protected void init() {
       showFeedAd(flFeed);
        topBar.setTitle("语音").setTextSize(QMUIDisplayHelper.dp2px(mContext,20));
        list1.setLayoutManager(new LinearLayoutManager(mContext));
        adapter1 = new AudioAdapter(ArticleModel.getData());
        // Registers the download view so that taps on it reach the child click listener below.
        adapter1.addChildClickViewIds(R.id.download);
        list1.setAdapter(adapter1);
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            model = adapter1.getItem(position);
            showVideoAd();
        });
        adapter1.setOnItemChildClickListener((adapter, view, position) -> {

            mItem = adapter1.getItem(position);
            showVideoAd();
        });

    }

    @Override
    protected void fragmentAdClose() {
        list1.post(new Runnable() {
            @Override
            public void run() {
                // Playback wins when both model and mItem are set. A tap while playing only stops,
                // whichever item was tapped; the next tap then starts the tapped clip.
                if (model!=null) {
                    if (isPlaying) {
                        stopAudio();
                        Toast.makeText(getContext(), "暂停播放", Toast.LENGTH_SHORT).show();
                        isPlaying = false;
                    } else {
                        // Any earlier player is released here, before playAudio makes a new one.
                        stopAudio();
                        isPlaying = playAudio(model.path);
                        Toast.makeText(getContext(), isPlaying ? "开始播放" : "播放失败", Toast.LENGTH_SHORT).show();
                    }
                }else if (mItem!=null){
                    // Either storage permission allows the download, but the dialog below requests
                    // only MANAGE_EXTERNAL_STORAGE.
                    if (XXPermissions.isGranted(requireActivity(), Permission.MANAGE_EXTERNAL_STORAGE ) ||
                            XXPermissions
                                    .isGranted(requireActivity(), Permission.WRITE_EXTERNAL_STORAGE)) {
                        downLoad(mItem.title, mItem.path);
                    } else {
                        new QMUIDialog.MessageDialogBuilder(mContext)
                                .setTitle("授权提醒：使用该功能需要以下权限：")
                                .setMessage("存储权限/照片权限说明:用于在下载语音场景中读取和写入相册和文件内容")
                                .addAction("否", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction("是", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        MyPermissionsUtils.requestPermissionsTurn(mActivity, () -> {
                                                    // mItem is read when the grant callback runs, so the
                                                    // download uses the item stored at that moment.
                                                    downLoad(mItem.title, mItem.path);
                                                }
                                                ,
                                                new String[]{Permission.MANAGE_EXTERNAL_STORAGE }
                                                );

                                        dialog.dismiss();
                                    }
                                })
                                .show();

                    }
                }
                // Clearing model means a later ad close plays only after a fresh item tap.
                model=null;
            }
        } );
    }

    /**
     * 播放音频; false when the clip cannot be loaded.
     */
    private boolean playAudio(String url) {
    // A new player is created on every call; the caller is expected to have released the previous
    // one through stopAudio.
    mediaPlayer = new MediaPlayer();
        try {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
            // An IOException from setDataSource makes the method return false, and the caller then
            // shows the failure toast.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // Prepared off the main thread; start needs a prepared player, so it waits for it.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            hideLoading();
            e.printStackTrace();
            return false;
        }
        // Completion clears isPlaying so that the next tap starts playback instead of just
        // stopping.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Toast.makeText(getContext(), "播放结束", Toast.LENGTH_SHORT).show();
                isPlaying = false;
            }

        });
        // true means asynchronous preparation was started, not that sound has begun.
        return true;
    }

    private void downLoad(String name, String path) {
        Toast.makeText(mActivity, "正在下载，请稍等...", Toast.LENGTH_SHORT).show();
        // The outcome arrives through the listener: the success path shows a dialog, and fail
        // shows a tip on the feed area.
        DownloadUtil.Companion.downloadFile(mActivity,path, name, new DownloadListener() {
            @Override
            public void success(@NonNull String uri) {
                String substringUri = "";
                // Strips the shared storage root for display, so
                // "/storage/emulated/0/Download/a.mp3" becomes "Download/a.mp3"; a uri without
                // that root leaves the shown path empty.
                if (uri.contains("/storage/emulated/0/")) {
                    substringUri = uri.replace("/storage/emulated/0/", "");
                }
                new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setMessage("下载完成，下载路径：" + substringUri)
                        .addAction("OK", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }

            @Override
            public void fail() {
                showErrorTip(flFeed, "下载失败");
            }
        });
    }

    /**
     * 停止播放并释放播放器
     */
    private void stopAudio() {
        // hideLoading is called whether or not a player exists.
        hideLoading();
        if (mediaPlayer != null) {
            // A player that is preparing or failed to load cannot be stopped, only released.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Nulling the field makes later stopAudio calls skip the player and lets playAudio
            // start fresh.
            mediaPlayer = null;
        }

    }

    /**
     * Leaving the fragment stops and releases the player, so the next tap plays again.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAudio();
        isPlaying = false;
    }


}
