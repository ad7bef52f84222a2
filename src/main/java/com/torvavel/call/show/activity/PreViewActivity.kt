/*
 * Shows a picture passed in by intent, either an asset path or a file path, and copies that same
 * picture into a new randomly named .jpg under the app's download path while the screen is being
 * built. The download button later hands that copy to ThisUtils.setShow after a 500 ms delay. Its
 * callback posts a success tip onto the image view. showRingsShowDialog offers the same setShow
 * step for any output path, or closes the screen on cancel. Callers open the screen through the
 * companion show method, which writes the extras that init reads.
 */
package com.torvavel.call.show.activity

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.text.TextUtils
import cc.shinichi.library.view.photoview.PhotoView
import com.bumptech.glide.Glide
import com.torvavel.call.show.App
import com.torvavel.call.show.R
import com.torvavel.call.show.ad.AdActivity
import com.torvavel.call.show.call.AnyCallback
import com.torvavel.call.show.util.AssetsUtils
import com.torvavel.call.show.util.FileUtils
import com.torvavel.call.show.util.MediaUtils
import com.torvavel.call.show.util.ThisUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlin.concurrent.thread
import VideoHandle.EpEditor
import VideoHandle.OnEditorListener

/**
 * mActivity, mContext, the loading helpers, showToast and showSuccessTip come from the base
 * classes, not from this class.
 */
class PreViewActivity : AdActivity() {

    private var startTime = 0


    internal var endTime = 0

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        // The asset path takes precedence when it is non-empty; TextUtils.isEmpty treats null as
        // empty, so a missing "assetImgPath" extra falls through to the "img" file path.
        val img = intent.getStringExtra("assetImgPath")
        val imgPath = intent.getStringExtra("img")
        if (!TextUtils.isEmpty(img))
            Glide.with(mActivity).load(img).into(findViewById<PhotoView>(R.id.img))
        else
            Glide.with(mActivity).load(imgPath).into(findViewById<PhotoView>(R.id.img))
        // The path is built once and captured by the click listener below, so every tap on
        // download passes the same copied file rather than making a new copy.
        val path = App.getContext().downloadPath + "/" + FileUtils.getRandomFileName() + ".jpg"
        // Copies the picture that is shown: the asset image, else the "img" file.
        if (!TextUtils.isEmpty(img))
            AssetsUtils.copyFile(mActivity,img,path)
        else
            FileUtils.copyFile(imgPath, path)

        // The copy above runs synchronously in init, so by the time the user can tap, the file at
        // path has already been written or the copy call has returned.
        findViewById<QMUIAlphaImageButton>(R.id.download).setOnClickListener {
            // postDelayed on the top bar runs the block on the main thread 500 ms after the tap.
            findViewById<QMUITopBarLayout>(R.id.topBar).postDelayed({
                if (!TextUtils.isEmpty(path))
                    ThisUtils.setShow(
                            mActivity,
                            path,
                            object : AnyCallback {
                                override fun onBack() {
                                    // View.post puts the tip on the UI thread, whichever thread
                                    // ThisUtils calls onBack from.
                                    findViewById<PhotoView>(R.id.img).post {
                                        showSuccessTip(findViewById<PhotoView>(R.id.img), "设置成功")
                                    }
                                }
                            })
            }, 500)

        }

    }

    /**
     * The layout must contain topBar, img and download, because init looks each of them up by id.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_pre
    }

    private fun save(imgPath: String?, music: String?, type: Int) {
        showLoading("")
        thread {
            val path = App.getContext().downloadPath + "/" + FileUtils.getRandomFileName() + ".jpg"
            if (type == 1) {
                AssetsUtils.copyFile(mActivity,imgPath,path)
                runOnUiThread {
                    hideLoading()
                    showRingsShowDialog(path)
                }
            } else if (type == 2) {
                FileUtils.copyFile(imgPath, path)
                runOnUiThread {
                    hideLoading()
                    showRingsShowDialog(path)
                }
            }
        }
    }

    private val modelMediaPlayer = MediaPlayer()

    private fun initView(music: String, imgPath: String) {
        modelMediaPlayer.isLooping = true
        modelMediaPlayer.prepare()
        modelMediaPlayer.start()

        //获取音频需要修改的时长
        modelMediaPlayer.setOnPreparedListener {
            endTime = modelMediaPlayer.duration
        }
    }

    private fun merge(imgToVideoPath: String, tempAudioPath: String) {
        thread {
            val path = App.getContext().downloadPath + "/" + FileUtils.getRandomFileName() + ".mp4"
            val pa =
                "-i " + imgToVideoPath + " -i " + tempAudioPath + " -t " + (endTime / 1000) + " " + path
            EpEditor.execCmd(pa, 0, object : OnEditorListener {
                override fun onSuccess() {
                    findViewById<PhotoView>(R.id.img).post {
                        hideLoading()
                        FileUtils.deleteDirectory(App.getContext().cacheTempPath)
                        MediaUtils.refreshSystemMedia(mContext, path)
                        FileUtils.delFile(imgToVideoPath)
                        FileUtils.delFile(tempAudioPath)
                        showRingsShowDialog(path)
                    }
                }

                override fun onFailure() {
                    findViewById<PhotoView>(R.id.img).post {
                        hideLoading()
                        FileUtils.deleteDirectory(App.getContext().cacheTempPath)
                        FileUtils.delFile(imgToVideoPath)
                        FileUtils.delFile(tempAudioPath)
                        FileUtils.delFile(path)
                        showToast("处理失败，可能图片已被处理过！")
                    }
                }

                override fun onProgress(progress: Float) {

                }
            })
        }
    }

    /**
     * Cancel finishes the activity before dismissing the dialog. The set action keeps the screen
     * open and reports success through the same post-to-view callback that the download button
     * uses.
     */
    internal fun showRingsShowDialog(outFilePath: String) {
        QMUIDialog.MessageDialogBuilder(mActivity).setTitle("提示：")
            .setMessage("保存路径:" + outFilePath +",是否设置来电秀？")
            .addAction("取消") { dialog, index ->
                finish()
                dialog.dismiss()
            }
            .addAction("设置来电秀") { dialog, index ->
                ThisUtils.setShow(
                    mActivity, outFilePath,
                    object : AnyCallback {
                        override fun onBack() {
                            findViewById<PhotoView>(R.id.img).post {
                                showSuccessTip(findViewById<PhotoView>(R.id.img), "设置成功")
                            }
                        }
                    })
                dialog.dismiss()
            }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a playing player is stopped; release is valid in any state, and the player is not
        // used after release.
        if (modelMediaPlayer.isPlaying) modelMediaPlayer.stop()
        modelMediaPlayer.release()
    }

    companion object {
        /**
         * Puts the values under the keys that init reads. Because a non-empty assetImgPath wins, a
         * caller must pass "" as assetImgPath to preview imgPath, for example show(ctx, "", music,
         * "/sdcard/a.jpg").
         */
        fun show(context: Context, assetImgPath: String, music: String, imgPath: String) {
            val intent = Intent(context, PreViewActivity::class.java)
            intent.putExtra("assetImgPath", assetImgPath)
            intent.putExtra("music", music)
            intent.putExtra("img", imgPath)
            context.startActivity(intent)
        }
    }

}
