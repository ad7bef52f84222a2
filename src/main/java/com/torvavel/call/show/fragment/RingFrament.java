/*
 * A ringtone screen. A three-column grid and a horizontal strip of buttons open a music screen,
 * and category chips switch a non-swipeable pager of five RingTypeFragment pages. Those pages
 * report play and download taps back through click. Every action first starts a video ad and
 * records the request in clickType, clickPos and item; fragmentAdClose then carries it out. Type
 * -1 opens the music screen at clickPos, 1 plays item's audio, and 2 downloads it. One MediaPlayer
 * field is shared by play and stop, and playback stops on pause or when a StopAudioEvent arrives.
 */
package com.torvavel.call.show.fragment;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvavel.call.show.R;
import com.torvavel.call.show.activity.MusicActivity;
import com.torvavel.call.show.ad.AdFragment;
import com.torvavel.call.show.adapter.BtnAdapter2;
import com.torvavel.call.show.adapter.BtnAdapter3;
import com.torvavel.call.show.adapter.ChoiceAdapter;
import com.torvavel.call.show.base.BaseFragment;
import com.torvavel.call.show.decoration.GridSpaceItemDecoration;
import com.torvavel.call.show.entity.AudioModel;
import com.torvavel.call.show.entity.BtnModel;
import com.torvavel.call.show.entity.StopAudioEvent;
import com.torvavel.call.show.util.DownloadListener;
import com.torvavel.call.show.util.DownloadUtil;
import com.torvavel.call.show.util.MyPermissionsUtils;
import com.torvavel.call.show.util.RingClickListener;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RingFrament extends AdFragment implements RingClickListener {
    @BindView(R.id.btnList)
    RecyclerView btnList;
    @BindView(R.id.pager)
    QMUIViewPager pager;
    @BindView(R.id.tabList2)
    RecyclerView tabList2;
    private ArrayList<BaseFragment> mPages;
    @BindView(R.id.tabList)
    RecyclerView tabList;
    private BtnAdapter2 btnAdapter;
    private BtnAdapter3 btnAdapter2;
    private ChoiceAdapter choiceAdapter;
    /**
     * Chip position is used directly as the pager index, so these five labels must stay in the
     * same order as the pages added in initPages.
     */
    private String[] categories = {"热门", "动漫", "伤感", "恋爱", "综艺"};
    /**
     * Replaced by a new instance on every play; stopAudio releases whichever instance the field
     * holds at that moment.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private AudioModel item;
    /**
     * -1 means no button was chosen; the button branch of fragmentAdClose does nothing while it
     * holds -1.
     */
    private int clickPos = -1;
    /**
     * -1 selects the button branch, 1 the play branch and 2 the download branch in
     * fragmentAdClose.
     */
    private int clickType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ring;
    }

    @Override
    protected void init() {
        // stopEvent receives StopAudioEvent only while this fragment is registered with the event
        // bus.
        registerEventBus();
        initPages();

        tabList.setLayoutManager(new GridLayoutManager(mContext, 3));
        tabList.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 12), QMUIDisplayHelper.dp2px(mContext, 13)));
        btnAdapter = new BtnAdapter2(BtnModel.getData3());
        tabList.setAdapter(btnAdapter);
        btnAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The type is reset to -1 so that, after the ad, the button branch runs even if a play
            // or download tap set another type earlier.
            clickType = -1;
            clickPos = position;
            showVideoAd();
        });

        tabList2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        btnAdapter2 = new BtnAdapter3(BtnModel.getData4());
        tabList2.setAdapter(btnAdapter2);
        btnAdapter2.setOnItemClickListener((adapter, view, position) -> {
            clickType = -1;
            // Adds 7 so strip indices start at 7 in the index passed to MusicActivity.startJump;
            // strip position 2 is sent as 9.
            clickPos = position + 7;
            showVideoAd();
        });

        choiceAdapter = new ChoiceAdapter(Arrays.asList(categories));

        btnList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        btnList.setAdapter(choiceAdapter);

        choiceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The highlight and the page switch use the same position, and the switch has no
            // animation.
            choiceAdapter.updateCheckPosition(position);
            pager.setCurrentItem(position, false);
        });
    }

    private void initPages() {
        mPages = new ArrayList<>();
        // Every page gets this fragment as its listener, so its play and download taps arrive in
        // click.
        mPages.add(RingTypeFragment.getInstance("KTV热歌", this));
        mPages.add(RingTypeFragment.getInstance("动漫", this));
        mPages.add(RingTypeFragment.getInstance("伤感", this));
        mPages.add(RingTypeFragment.getInstance("恋爱", this));
        mPages.add(RingTypeFragment.getInstance("综艺", this));
        pager.setAdapter(new PagerAdapter(getChildFragmentManager(), mPages));
        pager.setSwipeable(false);
    }

    @Override
    public void click(AudioModel item, int type) {
        // The item is kept because the action runs only after the ad closes. type is 1 for play or
        // 2 for download.
        this.item = item;
        this.clickType = type;
        showVideoAd();
    }

    @Override
    protected void fragmentAdClose() {
        // Posted on btnList so the chosen action runs on the main thread.
        btnList.post(() -> {
            switch (clickType) {
                case -1: {
                    if (clickPos != -1) {
                        // The event is also handled by stopEvent here, so any playing track stops
                        // before the music screen opens.
                        EventBus.getDefault().post(new StopAudioEvent());
                        clickType = -1;
                        MusicActivity.startJump(mContext, clickPos);
                    }
                    break;
                }
                case 1: {
                    if (item != null) {
                        // The current track is stopped before a new one loads; a null item only
                        // stops playback.
                        stopAudio();
                        showLoading("正在加载");
                        playAudio(item.getPath());
                    } else {
                        stopAudio();
                    }
                    break;
                }
                case 2: {
                    // Downloads at once if either storage permission is granted. Otherwise a
                    // dialog asks, and on yes the download runs in the permission callback,
                    // reading item at that time.
                    if (XXPermissions.isGranted(requireActivity(), Permission.MANAGE_EXTERNAL_STORAGE) || XXPermissions.isGranted(requireActivity(), Permission.WRITE_EXTERNAL_STORAGE)) {
                        downLoad(item.getTitle(), item.getPath());
                    } else {
                        new QMUIDialog.MessageDialogBuilder(mContext)
                                .setMessage("未授予储存权限，是否去授权？")
                                .addAction("否", (dialog, index) -> dialog.dismiss())
                                .addAction("是", (dialog, index) -> {
                                    dialog.dismiss();
                                    MyPermissionsUtils.requestPermissionsTurn(requireActivity(), () -> downLoad(item.getTitle(), item.getPath()),
                                            new String[]{Permission.MANAGE_EXTERNAL_STORAGE});
                                }).show();
                    }
                    break;
                }
            }
            // Cleared after every branch, so a later ad close does not reopen the music screen
            // unless a new button is tapped.
            clickPos = -1;
        });
    }

    private void playAudio(String srcFilePath) {
        // On a worker thread, this releases the old player, creates a new one, sets the source and
        // starts async preparation. onPrepared then starts playback and hides the loading dialog
        // shown by fragmentAdClose.
        new Thread() {
            @Override
            public void run() {
                super.run();
                stopAudio();
                // A fresh player is needed because the previous one was just released and cannot
                // be reused.
                mediaPlayer = new MediaPlayer();
                try {
                    //恢复到未初始化的状态
                    mediaPlayer.reset();
                    //设置要播放的歌曲的路径
                    mediaPlayer.setDataSource(srcFilePath);
                    //异步装载
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Nothing will play, so the loading dialog goes and the user is told.
                    mActivity.runOnUiThread(() -> {
                        hideLoading();
                        Toast.makeText(mActivity, "播放失败", Toast.LENGTH_SHORT).show();
                    });
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        mediaPlayer.start();

                        hideLoading();
                    }
                });
            }
        }.start();
    }

    /**
     * Stops the player if it is playing, then releases it. Calling isPlaying on an already
     * released player throws IllegalStateException, which is caught, so repeated calls do nothing
     * more.
     */
    private void stopAudio() {
        Log.d("TAG", "fragmentAdClose: 3");
        try {
            if (mediaPlayer != null) {
                //判断当前是否处于播放状态
                if (mediaPlayer.isPlaying()) {
                    //停止播放音频
                    mediaPlayer.stop();
                }
                //释放占用资源
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio stops whenever the fragment leaves the foreground.
        stopAudio();
    }

    /**
     * MAIN delivery runs stopAudio on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopEvent(StopAudioEvent m) {
        stopAudio();
    }

    private void downLoad(String name, String path) {

        Toast.makeText(mActivity, "正在下载，请稍等...", Toast.LENGTH_SHORT).show();


        DownloadUtil.Companion.downloadFile(mActivity, path, name, new DownloadListener() {
            @Override
            public void success(String path) {
                // shortPath stays empty when the prefix is absent, so the dialog then shows no
                // path. For example, /storage/emulated/0/Download/a.mp3 is shown as
                // Download/a.mp3.
                String shortPath = "";
                if (path.contains("/storage/emulated/0/")) {
                    shortPath = path.replace("/storage/emulated/0/", "");
                }

                new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setMessage("下载完成，下载路径：" + shortPath)
                        .addAction("OK", (dialog, index) -> dialog.dismiss()).show();
            }

            @Override
            public void fail() {
                // The failure tip is attached to btnList.
                showErrorTip(btnList, "下载失败");
            }
        });
    }

    /**
     * Serves the five category pages by index; the count is the list size.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragmentList;

        public PagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
