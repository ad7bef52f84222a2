/*
 * Shows a list of media paths as full pages in a ViewPager: entries ending in ".mp4" become
 * looping videos with a Glide-loaded cover, and all others are plain images. Views removed by the
 * pager go into a pool, and instantiateItem reuses them, finding the ViewHolder through the view's
 * tag. mPlayPosition marks the single page whose video should run; updatePlayPosition and loadPlay
 * walk the container's attached children and start or pause each one by comparing its holder's
 * position with it. isPrepared records the positions whose video finished preparing while current,
 * so loadPlay can start them at once instead of showing the loading state. mContainer is first
 * captured in instantiateItem, so updatePlayPosition and loadPlay expect at least one page to have
 * been created.
 */
package com.torvavel.call.show.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torvavel.call.show.R;
import com.torvavel.call.show.view.CustomVideoView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowAdapter extends PagerAdapter {
    private final List<String> mData;
    /**
     * Views handed back by destroyItem wait here for reuse, oldest first; each still carries its
     * ViewHolder tag, so reuse only rebinds content and listeners.
     */
    private final List<View> mViewPool = new ArrayList<>();
    /**
     * Keyed by adapter position; only containsKey is read, and the value stored is always true.
     */
    private final Map<Integer, Boolean> isPrepared = new HashMap<>();
    private ViewGroup mContainer;
    /**
     * The page whose video should play; the one-argument constructor starts it at 0.
     */
    private int mPlayPosition;

    public ShowAdapter(List<String> data) {
        this(data, 0);
    }

    public ShowAdapter(List<String> data, int playPosition) {
        mData = data;
        mPlayPosition = playPosition;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so each page is rebound from mData instead of being kept as it was.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (mContainer == null) mContainer = container;
        Context context = mContainer.getContext();
        View view = null;
        // The pooled view is removed from the pool before use, so the same view cannot be handed
        // to two pages.
        if (mViewPool.size() > 0) {
            view = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_show, container, false);
            viewHolder = new ViewHolder(context, view);
        } else {
            // The ViewHolder constructor stored itself as the view's tag, so a pooled view needs
            // no new findViewById lookups.
            viewHolder = (ViewHolder) view.getTag();
        }
        // 赋值position
        viewHolder.position = position;
        // 视频与图片分别绑定
        String s = mData.get(position);
        // The suffix check is case-sensitive: "clip.MP4" is bound as an image.
        if (s.endsWith(".mp4")) {
            viewHolder.onBindVideo(s);
        } else {
            viewHolder.onBindImage(s);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        mViewPool.add(view);
    }

    public void updatePlayPosition(int playPosition) {
        // Returning early when nothing changed keeps the playing video from being started again.
        if (playPosition == mPlayPosition) return;
        mPlayPosition = playPosition;
        // Only attached children are visited, which are the pages the pager currently holds (the
        // current one and its offscreen neighbours); pooled views are skipped.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View childAt = mContainer.getChildAt(i);
            ViewHolder viewHolder = (ViewHolder) childAt.getTag();
            String s = mData.get(viewHolder.position);
            if (viewHolder.position == mPlayPosition) {
                if (s.endsWith(".mp4")) {
                    viewHolder.videoPlayer.setVisibility(View.GONE);
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.videoView.start();
                }
            } else {
                if (s.endsWith(".mp4")) {
                    // A video on any other page is paused, and its play icon is shown so the page
                    // looks paused when the user swipes back to it.
                    viewHolder.videoPlayer.setVisibility(View.VISIBLE);
                    viewHolder.videoView.pause();
                }
            }
        }
    }

    public void loadPlay() {
        int childCount = mContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mContainer.getChildAt(i);
            ViewHolder viewHolder = (ViewHolder) childAt.getTag();
            if (viewHolder.position == mPlayPosition) {
                String s = mData.get(mPlayPosition);
                if (s.endsWith(".mp4")) {
                    // 尚未准备好则显示封面与加载进度
                    if (!isPrepared.containsKey(mPlayPosition)) {
                        viewHolder.imageView.setVisibility(View.VISIBLE);
                        viewHolder.videoPlayer.setVisibility(View.GONE);
                        viewHolder.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.videoView.start();
                    }
                }
            }
        }
    }

    /**
     * This is an inner class so that its listeners can read the adapter's mPlayPosition,
     * isPrepared and mOnBtnClickListener at the moment they fire.
     */
    class ViewHolder {
        CustomVideoView videoView;
        ImageView videoPlayer;
        ImageView imageView;
        ProgressBar progressBar;
        QMUIAlphaTextView setShow, edit, preview, collection, download, qtv_share;
        Context context;
        /**
         * This is the adapter position bound last; updatePlayPosition and loadPlay compare it with
         * mPlayPosition.
         */
        int position;

        public ViewHolder(Context context, View view) {
            this.context = context;
            videoView = view.findViewById(R.id.video_view);
            videoPlayer = view.findViewById(R.id.video_view_play);
            imageView = view.findViewById(R.id.image_view);
            progressBar = view.findViewById(R.id.progress_bar);

            setShow = view.findViewById(R.id.qtv_set_show);
            edit = view.findViewById(R.id.qtv_edit);
            preview = view.findViewById(R.id.qtv_preview);
            collection = view.findViewById(R.id.qtv_collection);
            download = view.findViewById(R.id.qtv_download);
            qtv_share = view.findViewById(R.id.qtv_share);

            view.setTag(this);
        }

        private void onBindVideo(String s) {
            // 初始化数据
            videoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // The cover path is the video path with ".mp4" replaced by ".jpg" (every occurrence),
            // for example "clip.mp4" becomes "clip.jpg".
            String imgUrl = s.replace(".mp4", ".jpg");
            // 加载图片
            Glide.with(context).load(imgUrl).into(imageView);

            // 加载视频
            videoView.setVideoPath(s);
            // The check runs when preparation completes, so a page that prepares while offscreen
            // keeps its cover visible and is not added to isPrepared.
            videoView.setOnPreparedListener(player -> {
                progressBar.setVisibility(View.GONE);
                // 判断为当前
                if (mPlayPosition == position) {
                    imageView.setVisibility(View.GONE);
                    videoView.start();
                    isPrepared.put(position, true);
                }
            });
            // Seeking back to 0 and starting again makes every video loop.
            videoView.setOnCompletionListener(player -> {
                videoView.seekTo(0);
                videoView.start();
            });
            // Tapping the video toggles between pause and play, and the play icon is shown only
            // while paused.
            videoView.setOnClickListener(view -> {
                if (videoView.isPlaying()) {
                    videoPlayer.setVisibility(View.VISIBLE);
                    videoView.pause();
                } else {
                    videoPlayer.setVisibility(View.GONE);
                    videoView.start();
                }
            });
            txtBtnListener(s);
        }

        private void onBindImage(String s) {
            // 初始化数据
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // 加载图片
            Glide.with(context)
                    .load(s)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false from either callback leaves Glide to finish its
                            // usual handling of the target.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(context, "加载图片失败！", Toast.LENGTH_SHORT).show();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);

            txtBtnListener(s);
        }

        // 按钮监听
        private void txtBtnListener(String s) {
            // Each bind replaces these listeners, so a reused view reports the string of its
            // current page; mOnBtnClickListener is read at click time, so setting it after binding
            // still works.
            setShow.setOnClickListener(v -> {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onSetShow(s);
                }
            });
            download.setOnClickListener(v -> {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onDownload(s);
                }
            });
            qtv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBtnClickListener != null) {
                        mOnBtnClickListener.onShare(s);
                    }
                }
            });
        }

        /**
         * Picks the filled or the outline collection icon. setBounds is required because
         * setCompoundDrawables draws with the drawable's existing bounds.
         */
        private void dianzan(boolean status) {
            Drawable drawable;
            if (status) {
                drawable = ContextCompat.getDrawable(context, R.mipmap.collect_ture_icon);
            } else {
                drawable = ContextCompat.getDrawable(context, R.mipmap.collect_icon);
            }
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                collection.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    private OnBtnClickListener mOnBtnClickListener;

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mOnBtnClickListener = listener;
    }

    public interface OnBtnClickListener {
        void onSetShow(String imgUri);

        void onDownload(String url);

        void onShare(String url);

        /**
         * The empty default lets implementers skip this callback.
         */
        default void onCollectionChange() {
        }
    }
}
