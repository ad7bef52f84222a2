/*
 * Shows an incoming-call screen for a call tracked by PhoneCallManager, with a saved image or
 * muted looping video behind the caller's name and carrier and region text. actionStart packs the
 * main call id, a sub call id looked up from PhoneCallManager and a foreground flag into the
 * intent. init and onNewIntent parse that intent, and then initCall resolves the call, falls back
 * to the sub call when the main one is gone, and registers a state listener. Every change of the
 * main call id is written back into PhoneCallManager. Rejecting, answering, leaving the ringing
 * state or stopping the activity all finish every activity and kill the process.
 */
package com.torvavel.call.show.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Process
import android.provider.ContactsContract
import android.telecom.Call
import android.view.View
import android.webkit.MimeTypeMap
import com.bumptech.glide.Glide
import com.torvavel.call.show.App
import com.torvavel.call.show.R
import com.torvavel.call.show.base.BaseActivity
import com.torvavel.call.show.call.IPhoneCallInterface
import com.torvavel.call.show.call.MobileNumberUtils
import com.torvavel.call.show.call.PhoneCallManager
import com.torvavel.call.show.util.SharedPreferencesUtils
import com.hjq.permissions.XXPermissions
import kotlinx.android.synthetic.main.activity_call_show.*
import java.io.File
import kotlin.system.exitProcess

class CallShowActivity : BaseActivity() {

    companion object {
        private const val EXTRA_MAIN_CALL_ID = "extra_main_call_id"
        private const val EXTRA_SUB_CALL_ID = "extra_sub_call_id"
        private const val EXTRA_IS_FOREGROUND = "extra_is_foreground"

        fun actionStart(context: Context, mainCallId: String?, isForeground: Boolean?) {
            val intent = Intent(context, CallShowActivity::class.java)
            // A context that is not an Activity has no task to join, so the intent needs
            // FLAG_ACTIVITY_NEW_TASK to start.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(EXTRA_MAIN_CALL_ID, mainCallId)
            // The sub call id is read from PhoneCallManager at launch time, so it reflects the
            // manager's state for mainCallId at that moment.
            intent.putExtra(
                EXTRA_SUB_CALL_ID,
                PhoneCallManager.getInstance().getSubCallId(mainCallId)
            )
            intent.putExtra(EXTRA_IS_FOREGROUND, isForeground)
            context.startActivity(intent)
            println("actionStart")
        }
    }

    /**
     * Stays empty until parseIntent runs.
     */
    private var mMainCallId: String = ""
    /**
     * Holds the fallback call id, and checkFinish clears it when switching to it, so the fallback
     * happens at most once per intent.
     */
    private var mSubCallId: String? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_call_show
    }

    /**
     * Keeps PhoneCallManager's mainCallId in step with the call this screen shows.
     */
    private fun setMainCallId(value: String) {
        mMainCallId = value
        PhoneCallManager.getInstance().mainCallId = mMainCallId
    }

    override fun init() {
        println("CallShow: init")
        parseIntent(intent)
        initCall()

        // Both buttons act on the main call and then end the whole process, not just this screen.
        qtv_preview1.setOnClickListener {
            PhoneCallManager.getInstance().disconnect(mMainCallId)
            exitApp()
        }
        qtv_preview2.setOnClickListener {
            PhoneCallManager.getInstance().answer(mMainCallId)
            exitApp()
        }
    }

    /**
     * A new launch while this activity exists re-reads the ids and runs the same setup again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        parseIntent(intent)
        initCall()
    }

    private fun parseIntent(intent: Intent?) {
        if (intent != null) {
            // A missing extra becomes an empty string rather than null.
            setMainCallId(
                intent.getStringExtra(EXTRA_MAIN_CALL_ID) ?: ""
            )
            mSubCallId = intent.getStringExtra(EXTRA_SUB_CALL_ID)
        }
    }

    private fun initCall() {
        val mainCall = PhoneCallManager.getInstance().getCallById(mMainCallId)
        // When no call is found for this id, checkFinish tries the sub call or exits.
        if (mainCall == null) {
            checkFinish()
            return
        }
        // Matching ids skip all setup, so the screen shows no media, listener or name. For
        // example, this happens if getSubCallId returned mainCallId itself at launch.
        if (mMainCallId == mSubCallId) {
            return
        }

        // The media path is read from key "showPath" in the "myShow" preferences, and an empty
        // default means no background.
        val savePath = SharedPreferencesUtils(this, "myShow")
            .getValue("showPath", "")
        initShow(savePath)

        val phoneCallManger = PhoneCallManager.getInstance()
        phoneCallManger.hold(mMainCallId, false)
        // From here on, any state change other than ringing exits the app.
        phoneCallManger.registerCallStateListener(mMainCallId, mCallStateListener)
        val number =
            phoneCallManger.getNumberByCallId(mMainCallId)
        findContact(number)
        // Carrier and region are joined with a single space.
        tv_address.text =
            MobileNumberUtils.getCarrier(number) + " " + MobileNumberUtils.getGeo(number)
    }

    private fun initShow(path: String) {
        if (path.isEmpty()) {
            return
        }
        if (path.startsWith("http")) {
            if (path.endsWith(".mp4")) {
                Glide.with(this)
                    .load(path.replace(".mp4", ".jpg"))
                    .into(image_view)
                loadVideo(path)
            } else {
                Glide.with(this)
                    .load(path)
                    .into(image_view)
            }
        } else {
            // A local file is shown only if it exists. Its extension's MIME type then decides
            // whether it also plays as video; for example, clip.mp4 maps to video/mp4.
            if (File(path).exists()) {
                Glide.with(this)
                    .load(path)
                    .into(image_view)
                val suffix =
                    MimeTypeMap.getFileExtensionFromUrl(path)
                val mime =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix)
                if (mime != null && mime.contains("video")) {
                    loadVideo(path)
                }
            }
        }
    }

    private fun loadVideo(path: String) {
        try {
            video_view.setVideoPath(path)
            // Once prepared, the video plays muted and the still image that covered the loading
            // gap is hidden.
            video_view.setOnPreparedListener { mp: MediaPlayer ->
                mp.setVolume(0f, 0f)
                image_view.visibility = View.GONE
                video_view.start()
            }
            // Restarting from position 0 on completion makes the video loop.
            video_view.setOnCompletionListener { mp: MediaPlayer ->
                video_view.seekTo(0)
                video_view.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Switches to the sub call when one remains. Clearing mSubCallId before the recursive initCall
     * means a second missing call exits instead of recursing again.
     */
    private fun checkFinish() {
        if (mSubCallId != null) {
            setMainCallId(mSubCallId!!)
            mSubCallId = null
            initCall()
        } else {
            exitApp()
        }
    }

    private fun findContact(number: String) {
        // Without contacts permission, the number is shown.
        if (!XXPermissions.isGranted(this, Manifest.permission.READ_CONTACTS)) {
            tv_name.text = number
            return
        }
        // Starts as the raw number, so an unmatched lookup still shows the number.
        var name = number
        // The contacts query runs off the main thread, and only the final text update is posted
        // back to the UI thread.
        Thread {
            val projects = arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.DATA1
            )
            // Match the stored number with spaces or dashes removed
            val cursor = this.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projects,
                "REPLACE(" +
                        ContactsContract.CommonDataKinds.Phone.DATA1 +
                        ", ?, ?)=? or " +
                        "REPLACE(" +
                        ContactsContract.CommonDataKinds.Phone.DATA1 +
                        ", ?, ?)=?",
                arrayOf(" ", "", number, "-", "", number),
                null
            )
            // The first matching row's display name wins. For example, a stored "138-0000-0000"
            // matches 13800000000 through the dash-stripped form, but a number stored with both
            // spaces and dashes matches neither form.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val nameFieldColumnIndex =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    name = cursor.getString(nameFieldColumnIndex)
                }
                cursor.close()
            }
            runOnUiThread { tv_name.text = name }
        }.start()
    }

    private val mCallStateListener: IPhoneCallInterface = object : IPhoneCallInterface {
        override fun onCallStateChanged(call: Call?, state: Int) {
            println(
                "onCallStateChaned: " +
                        mMainCallId + ", " + mSubCallId + " state = " + state
            )
            // Any state other than ringing, such as active or disconnected, closes the screen and
            // the process.
            if (state != Call.STATE_RINGING) {
                exitApp()
            }

        }
    }

    /**
     * Finishes every activity tracked by App and then kills this process, so nothing of the app
     * keeps running after the call screen.
     */
    private fun exitApp() {
        println("CallShow: exitApp")
        App.getContext().finishAllActivities()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * Leaving the screen in any way, such as pressing home, also ends the process.
     */
    override fun onStop() {
        super.onStop()
        exitApp()
    }

}
