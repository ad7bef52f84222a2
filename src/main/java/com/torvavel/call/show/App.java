/*
 * Sets up app-wide libraries when the process starts, keeps a static handle to the Application,
 * and tracks live activities so they can all be closed at once. attachBaseContext installs
 * MultiDex before onCreate runs. onCreate then stores the instance, registers the lifecycle
 * callbacks that fill the activity list, and initialises the other libraries. The path helpers
 * build folders under the app cache or under public media directories; finishAllActivities works
 * from the list the callbacks keep.
 */
package com.torvavel.call.show;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.torvavel.call.show.ad.AdConfig;
import com.torvavel.call.show.util.FileUtils;
import com.torvavel.call.show.util.RxHttpManager;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;
import com.zero.magicshow.common.utils.MagicParams;

import java.io.File;
import java.util.ArrayList;

import org.litepal.LitePal;

public class App extends Application {

    /**
     * Set in onCreate and read by both static getters, so either returns null if called before
     * onCreate.
     */
    private static  App context;
    /**
     * Holds every activity created since the callbacks were registered and not yet destroyed;
     * finishAllActivities empties it.
     */
    private final ArrayList<Activity> activities = new ArrayList<>();
    private final Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Each new activity is added here, so finishAllActivities can reach it without holding
            // its own reference.
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removing on destroy keeps finished activities from staying in the list.
            activities.remove(activity);
        }


    };

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before MagicParams.context is assigned below, since that line copies this
        // static field.
        context = this;
        // Registered at startup, so activities created from now on are tracked.
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        XXPermissions.setCheckMode(true);
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);
        //数据库
        LitePal.initialize(this);


        MagicParams.context = context;
        // Reads the channel from a string resource, so each build flavor can report its own
        // channel.
        UMConfigure.preInit(this, AdConfig.UmengId,getString(R.string.channel));

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the library
        // setup there.
        MultiDex.install(this);
    }

    //*****************    文件存储地址    *****************\\
    /**
     * 获取外部存储的路径-应用内部
     */
    public String getCachePath() {
        // Uses the external cache dir only when it is non-null and exists; otherwise it falls back
        // to the internal cache dir.
        File file = getExternalCacheDir();
        if (file != null && file.exists()) {
            return file.getAbsolutePath();
        } else {
            file = getCacheDir();
            return file.getAbsolutePath();
        }
    }

    /**
     * 缓存路径
     *
     * @return 缓存路径
     */
    public String getCacheTempPath() {
        // For example, with an internal cache dir of /data/.../cache this yields
        // /data/.../cache/temp; the folder is created before the path is returned.
        String s = getCachePath() + "/temp";
        FileUtils.createFolder(s);
        return s;
    }

    public String getDatabasePath() {
        String s = getCachePath() + "/databases";
        System.out.println(FileUtils.createFolder(s));
        return s;
    }

    /**
     * 获取图片储存路径-SD公共
     */
    public String getImgPath() {
        // The app name becomes a subfolder of the shared Pictures directory; the other public-path
        // getters follow the same pattern with Movies, Music and Downloads.
        String s = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(s));
        return s;
    }

    /**
     * 获取视频储存路径-SD公共
     */
    public String getVideoPath() {
        String s = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(s));
        return s;
    }

    /**
     * 获取音频储存路径-SD公共
     */
    public String getAudioPath() {
        String s = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(s));
        return s;
    }

    /**
     * 获取下载储存路径-SD公共
     */
    public String getDownloadPath() {
        String s = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(s));
        return s;
    }

    public static App getInstance() {
        return context;
    }

    /**
     * Calls finish only on entries that are non-null and not already finishing, then clears the
     * list at once rather than waiting for the destroy callbacks.
     */
    public void finishAllActivities() {
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
