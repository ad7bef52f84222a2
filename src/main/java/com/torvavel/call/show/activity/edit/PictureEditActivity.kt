/*
 * Runs a picture editor whose undo and redo history is the shared list ThisUtils.PICTURE_EDIT,
 * with currentStep pointing at the bitmap shown in iv_picture_edit. Loading a picture resets that
 * list to one decoded bitmap. Each editor screen gets the current step, appends its result to the
 * list, and the launch callback then moves the step to the newest entry. The back and forward
 * buttons only move currentStep and never remove entries. Saving scales the current entry to the
 * file's image size, writes it as a JPG on a worker thread, then clears the shared list and
 * finishes.
 */
package com.torvavel.call.show.activity.edit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.torvavel.call.show.R
import com.torvavel.call.show.ad.AdActivity
import com.torvavel.call.show.entity.PickerMediaParameter
import com.torvavel.call.show.util.ImageUtils
import com.torvavel.call.show.util.ThisUtils
import com.torvavel.call.show.view.PickerMediaContract
import com.muzhi.camerasdk.library.utils.PhotoUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class PictureEditActivity : AdActivity() {
    private var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null
    /**
     * Index into ThisUtils.PICTURE_EDIT of the bitmap on screen; 0 is the picture as loaded.
     */
    private var currentStep = 0
    /**
     * Set only by loadPicture, and getBitmap reads the file's size from it, so reading it before a
     * load throws UninitializedPropertyAccessException.
     */
    lateinit var imagePath: String
    private var checkPos = -1

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("DIY制作")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topbar)
            .addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image)
            .setOnClickListener {
                save()
            }

        val path = intent.getStringExtra("path")
        // A missing or empty path closes the screen before any listener or picker launcher is set
        // up.
        if (path == null || path.isEmpty()) {
            finish()
            return
        } else {
            checkPos = intent.getIntExtra("clickPos", 0)

            // The loaded callback is posted from a worker thread, so it runs after init returns
            // and the ib_picture_edit4 listener below is already in place when type 4 clicks it.
            loadPicture(path) {
                // Unless splicing, "type" 1 to 4 opens the matching editor as if its button
                // were tapped, once the picture is loaded. Any other value opens none.
                if (!intent.getBooleanExtra("isSplicing", false)) {
                    when (intent.getIntExtra("type", 0)) {
                        1 -> findViewById<Button>(R.id.ib_picture_edit1).callOnClick()
                        2 -> findViewById<Button>(R.id.ib_picture_edit2).callOnClick()
                        3 -> findViewById<Button>(R.id.ib_picture_edit3).callOnClick()
                        4 -> findViewById<Button>(R.id.ib_picture_edit4).callOnClick()
                    }
                }
            }

            contrast()

            // A pick with request code 1 replaces the edited picture with the first chosen file,
            // which restarts the history.
            pickerMedia = registerForActivityResult(PickerMediaContract()) {
                if (it.isPicker) {
                    when (it.requestCode) {
                        1 -> loadPicture(it.resultData[0].path)
                    }
                }
            }
            // This button opens the media picker rather than an editor, so type 4 leads to
            // choosing a new picture.
            findViewById<Button>(R.id.ib_picture_edit4).setOnClickListener {
                pickerMedia!!.launch(PickerMediaParameter().picture().min(1).requestCode(1))
            }
        }
    }

    /**
     * Makes the picture file the one being edited: its bitmap becomes entry 0 of a fresh history
     * and both image views show it. loaded runs on the UI thread once that is done.
     */
    private fun loadPicture(path: String, loaded: () -> Unit = {}) {
        imagePath = path
        currentStep = 0
        // The list is cleared here on the UI thread, and the worker appends the decoded bitmap, so
        // entry 0 is always the newly loaded picture.
        ThisUtils.PICTURE_EDIT.clear()
        showLoading("")
        Thread {
            ThisUtils.PICTURE_EDIT.addLast(PhotoUtils.getBitmap(imagePath))
            runOnUiThread {
                hideLoading()
                findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(ThisUtils.PICTURE_EDIT.last)
                findViewById<ImageView>(R.id.iv_picture_edit1).setImageBitmap(ThisUtils.PICTURE_EDIT.last)
                loaded()
            }
        }.start()
    }

    private fun contrast() {
        // While the button is held, the edited view is hidden so iv_picture_edit1, which keeps the
        // loaded image, can be compared. Returning true consumes the touch so the matching
        // ACTION_UP or ACTION_CANCEL still arrives here.
        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_contrast).setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    findViewById<ImageView>(R.id.iv_picture_edit).visibility = View.GONE
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    findViewById<ImageView>(R.id.iv_picture_edit).visibility = View.VISIBLE
                }
            }
            true
        }
    }

    /**
     * The clicked view is compared with each button in turn; a view that matches none does
     * nothing.
     */
    fun imageBtnClick(view: View) {
        when (view) {
            findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_back) -> editBack()
            findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_reback) -> editReback()

            findViewById<Button>(R.id.ib_picture_edit1) -> doEdit(StickersActivity::class.java)
            findViewById<Button>(R.id.ib_picture_edit2) -> doEdit(WrittenActivity::class.java)
            findViewById<Button>(R.id.ib_picture_edit3) -> doEdit(BackgroundActivity::class.java)
        }
    }

    override fun adCloseCallBack() {
        super.adCloseCallBack()
    }

    private fun editBack() {
        // At step 0 nothing happens. Later entries stay in the list so that redo can still reach
        // them.
        if (currentStep <= 0) return
        currentStep--
        findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(ThisUtils.PICTURE_EDIT[currentStep])
    }

    private fun editReback() {
        if (ThisUtils.PICTURE_EDIT.isEmpty()) return
        // With 3 entries, step 1 moves to 2, while step 2 stays put because it is the last entry.
        if (currentStep < ThisUtils.PICTURE_EDIT.size - 1) {
            currentStep++
            findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(ThisUtils.PICTURE_EDIT[currentStep])
        }
    }

    private fun save() {
        // Step 0 counts as unchanged even when later edits exist after undoing back to it, and
        // those edits are dropped by the clear.
        if (currentStep == 0) {
            Toast.makeText(this, "没有做任何改变，无需保存！", Toast.LENGTH_SHORT).show()
            ThisUtils.PICTURE_EDIT.clear()
            finish()
        } else {
            showLoading("")
            Thread {
                // The path returned by saveBitmapJPG is not used here.
                ImageUtils.saveBitmapJPG(this, getBitmap())

                runOnUiThread {
                    hideLoading()
                    Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show()
                    ThisUtils.PICTURE_EDIT.clear()
                    finish()
                }
            }.start()
        }
    }

    private fun sure() {
        showLoading("")
        Thread {
            val bitmap = getBitmap()
            val path = ImageUtils.saveBitmapJPG(this, bitmap)
            runOnUiThread {
                hideLoading()
                intent.putExtra("path", path)
                setResult(RESULT_OK, intent)
                finish()
            }
        }.start()
    }
    internal fun getBitmap(): Bitmap{
        // Per-axis factors make the output the size ImageUtils reports for imagePath. For example,
        // a 500x400 bitmap and a reported 1000x800 give factors 2 and 2 and a 1000x800 result.
        val bitmap = ThisUtils.PICTURE_EDIT[currentStep]
        val size = ImageUtils.getImageSize(imagePath)
        val m = Matrix()
        m.postScale(size[0].toFloat() / bitmap.width, size[1].toFloat() / bitmap.height)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
    }
    // On RESULT_OK the editor has appended its result, so the view jumps to the newest entry.
    // Any other result leaves the current step unchanged. Registered once, before the screen starts.
    private val launch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            if (!ThisUtils.PICTURE_EDIT.isEmpty()) {
                currentStep = ThisUtils.PICTURE_EDIT.size - 1
                findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(ThisUtils.PICTURE_EDIT[currentStep])
            }
        }
    }

    private fun doEdit(editor: Class<*>) {
        val intent = Intent(this, editor)
        // The editor reads the history entry at this index, and StickersActivity finishes at once
        // without it.
        intent.putExtra("currentStep", currentStep)
        launch.launch(intent)
    }

    override fun getContentViewId() = R.layout.activity_picture_edit

    companion object {
        /**
         * Opens the editor on the picture file; type 1 to 4 opens that editor at once.
         */
        @JvmStatic
        fun show(context: Context, path: String, type: Int) {
            val intent = Intent(context, PictureEditActivity::class.java)
            intent.putExtra("path", path)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
