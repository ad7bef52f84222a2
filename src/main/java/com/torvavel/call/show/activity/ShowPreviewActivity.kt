/*
 * Previews a call-screen media file whose path arrives as an intent extra, and lets the user apply
 * it. A path ending in .mp4 shows a poster image from the same path with .jpg until the video is
 * prepared, then loops the video; any other path is loaded as a still image. The button checks ten
 * phone, contacts, call-log and storage permissions, explains and requests them if any is missing,
 * and then hands the path to ThisUtils.setShow, which reports back through AnyCallback. onPause
 * and onResume share the isPause flag to swap between the poster and playback.
 */
package com.torvavel.call.show.activity

import android.Manifest
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.torvavel.call.show.R
import com.torvavel.call.show.base.BaseActivity
import com.torvavel.call.show.call.AnyCallback
import com.torvavel.call.show.util.MyPermissionsUtils
import com.torvavel.call.show.util.ThisUtils
import com.torvavel.call.show.view.CustomVideoView
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import org.jetbrains.anko.startActivity

class ShowPreviewActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_set_show
    }

    /**
     * Set only by onPause, so the first onResume after launch does not call start before the video
     * has been prepared.
     */
    private var isPause = false

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        // The lookup key here is the companion constant, because a local val is not in scope in
        // its own initializer; after this line the name means the path itself.
        val paramsPath = intent.getStringExtra(paramsPath)
        // A null or empty path closes the screen, and the return keeps any view from being bound
        // to it.
        if (paramsPath.isNullOrEmpty()) {
            finish()
            return
        }

        if (paramsPath.endsWith(".mp4")) {
            // String.replace swaps every ".mp4", so "/x/a.mp4" loads "/x/a.jpg" as the poster
            // while the video prepares.
            Glide.with(this@ShowPreviewActivity).load(paramsPath.replace(".mp4", ".jpg")).into(
                    findViewById<ImageView>(R.id.image_view)
            )

            findViewById<CustomVideoView>(R.id.video_view).setVideoPath(paramsPath)
            // The poster stays visible until the video is ready, so no blank frame shows before
            // playback starts.
            findViewById<CustomVideoView>(R.id.video_view).setOnPreparedListener {
                findViewById<ImageView>(R.id.image_view).visibility = View.GONE
                findViewById<CustomVideoView>(R.id.video_view).start()
            }
            // Loop the preview video
            findViewById<CustomVideoView>(R.id.video_view).setOnCompletionListener {
                findViewById<CustomVideoView>(R.id.video_view).seekTo(0)
                findViewById<CustomVideoView>(R.id.video_view).start()
            }
        } else {
            Glide.with(this@ShowPreviewActivity).load(paramsPath).into(
                    findViewById<ImageView>(R.id.image_view)
            )
        }

        findViewById<QMUIAlphaTextView>(R.id.laidianxiu).setOnClickListener {
            // Applying the file directly requires all ten permissions to be granted; if even one
            // is missing, the explanation dialog is shown first.
            if (!(XXPermissions.isGranted(mContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            && XXPermissions.isGranted(this, Manifest.permission.READ_PHONE_STATE)
                            && XXPermissions.isGranted(this, Manifest.permission.CALL_PHONE)
                            && XXPermissions.isGranted(this, Manifest.permission.USE_SIP)
                            && XXPermissions.isGranted(this, Manifest.permission.READ_PHONE_NUMBERS)
                            && XXPermissions.isGranted(this, Manifest.permission.ANSWER_PHONE_CALLS)
                            && XXPermissions.isGranted(this, Manifest.permission.ADD_VOICEMAIL)
                            && XXPermissions.isGranted(this, Manifest.permission.READ_CALL_LOG)
                            && XXPermissions.isGranted(this, Manifest.permission.WRITE_CALL_LOG)
                            && XXPermissions.isGranted(this, Manifest.permission.READ_CONTACTS))
            ) {
                // The dialog lists what each permission group is used for. Cancel only dismisses
                // it. Authorize requests the same ten permissions and applies the file once
                // MyPermissionsUtils reports that they are held.
                QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("授权提醒：使用该功能需要以下权限：")
                        .setMessage("1.通讯录:用于读取联系人\n2.拨打电话:用于拨打电话和管理通话\n3.手机通话记录:用于读取通话记录和管理通话记录\n4.存储:用于下载来电壁纸\n5.设备信息:用于读取通话状态和网络信息\n")
                        .addAction("取消", CancelAction)
                        .addAction(
                                0, "授权", QMUIDialogAction.ACTION_PROP_NEGATIVE
                        ) { dialog: QMUIDialog, _: Int ->
                            MyPermissionsUtils.requestPermissionsTurn(this,
                                    object : MyPermissionsUtils.HavePermissionListener {
                                        override fun havePermission() {
                                            if (!paramsPath.isNullOrEmpty()) {
                                                ThisUtils.setShow(
                                                        mActivity, paramsPath,
                                                        object : AnyCallback {
                                                            override fun onBack() {
                                                                showSuccessTip(
                                                                        findViewById<QMUIAlphaTextView>(
                                                                                R.id.laidianxiu
                                                                        ), "设置成功"
                                                                )
                                                            }
                                                        }
                                                )
                                            }
                                        }
                                    },
                                    Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.CALL_PHONE, Manifest.permission.USE_SIP, Manifest.permission.READ_PHONE_NUMBERS,
                                    Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.ADD_VOICEMAIL,
                                    Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                                    Manifest.permission.READ_CONTACTS
                            )
                            // The dialog closes as soon as the request starts, without waiting for
                            // the result, so a refused request simply leaves the screen as it was.
                            dialog.dismiss()
                        }
                        .show()
            } else {
                // Every permission is already held, so the file is applied straight away and a
                // success tip is anchored to the button.
                if (!paramsPath.isNullOrEmpty()) {
                    ThisUtils.setShow(mActivity, paramsPath, object : AnyCallback {
                        override fun onBack() {
                            showSuccessTip(findViewById<QMUIAlphaTextView>(R.id.laidianxiu), "设置成功")
                        }
                    })
                }
            }
        }
    }

    /**
     * The poster is shown again over the paused frame, and isPause records that onResume should
     * restart playback.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        findViewById<ImageView>(R.id.image_view).visibility = View.VISIBLE
        if (findViewById<CustomVideoView>(R.id.video_view).isPlaying) {
            findViewById<CustomVideoView>(R.id.video_view).pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // A video paused by onPause plays on; once it plays, the poster is hidden again.
        if (isPause) {
            isPause = false
            // The poster is hidden only if the view reports that it is playing right after start;
            // otherwise it stays up.
            findViewById<CustomVideoView>(R.id.video_view).start()
            if (findViewById<CustomVideoView>(R.id.video_view).isPlaying) {
                findViewById<ImageView>(R.id.image_view).visibility = View.GONE
            }
        }
    }

    /**
     * The key constant is shared by show, which writes the extra, and init, which reads it back.
     */
    companion object {
        private const val paramsPath = "paramsPath"

        @JvmStatic
        fun show(context: Context, path: String) {
            // Anko's startActivity puts the pair into the intent extras, so callers open the
            // preview only through this method with a path.
            context.startActivity<ShowPreviewActivity>(paramsPath to path)
        }
    }

    /**
     * A single stateless listener shared by every dialog this screen builds; it only dismisses the
     * dialog.
     */
    private object CancelAction : QMUIDialogAction.ActionListener {
        override fun onClick(
                dialog: QMUIDialog,
                index: Int
        ) {
            dialog.dismiss()
        }
    }
}
