/*
 * Frames one picture from the shared edit history on either a solid colour or one of four bundled
 * background images, redrawing a preview on each pick. render() is the only drawing path: it runs
 * at start, after each pick, and once more on confirm, where its bitmap goes to
 * ThisUtils.addEditStep with currentStep and the screen finishes with RESULT_OK. Cancel finishes
 * without setting a result.
 */
package com.torvavel.call.show.activity.edit

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvavel.call.show.R
import com.torvavel.call.show.ad.AdActivity
import com.torvavel.call.show.adapter.PictureEdit1Adapter
import com.torvavel.call.show.adapter.PictureEdit3Adapter
import com.torvavel.call.show.util.ThisUtils

/**
 * Puts the history entry passed as "currentStep" on a frame of the chosen colour or background
 * picture, and on confirm appends the result to ThisUtils.PICTURE_EDIT.
 */
class BackgroundActivity : AdActivity() {
    private lateinit var source: Bitmap
    private var color = ThisUtils.getColors()[0]
    /**
     * 0 makes render() fill with color; any other value is a drawable id taken from BACKGROUNDS.
     */
    private var background = 0

    override fun init() {
        val currentStep = intent.getIntExtra("currentStep", -1)
        // -1 is the default for a missing extra; the screen closes before reading the history.
        if (currentStep == -1) {
            finish()
            return
        }
        source = ThisUtils.PICTURE_EDIT[currentStep]

        val colorAdapter = PictureEdit1Adapter(ThisUtils.getColors())
        colorAdapter.setOnItemClickListener { _, _, position ->
            colorAdapter.setCheckPosition(position)
            color = colorAdapter.getItem(position)
            // A colour pick resets background, so the colour shows again after a background
            // picture had been chosen.
            background = 0
            render()
        }
        findViewById<RecyclerView>(R.id.recycler_picture_edit_item).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_picture_edit_item).adapter = colorAdapter

        val backgroundAdapter = PictureEdit3Adapter(BACKGROUNDS)
        // A background pick leaves color as it is, but render() ignores it while background is
        // non-zero.
        backgroundAdapter.setOnItemClickListener { _, _, position ->
            background = BACKGROUNDS[position]
            render()
        }
        findViewById<RecyclerView>(R.id.recycler_background).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_background).adapter = backgroundAdapter

        findViewById<ImageView>(R.id.ib_picture_edit_item_cancel).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.ib_picture_edit_item_sure).setOnClickListener {
            // render() runs again here so the stored bitmap reflects the last choices.
            ThisUtils.addEditStep(currentStep, render())
            setResult(RESULT_OK)
            finish()
        }
        render()
    }

    /**
     * Draws the picture centred on a frame a twelfth of its longer side wide, shows it and
     * returns it.
     */
    private fun render(): Bitmap {
        // Integer division sets the frame: a 1200×900 picture gives pad 100, a 1400×1100 bitmap,
        // and the picture drawn at (100, 100).
        val pad = maxOf(source.width, source.height) / 12
        val bitmap = Bitmap.createBitmap(source.width + 2 * pad, source.height + 2 * pad, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (background != 0) {
            val picture = BitmapFactory.decodeResource(resources, background)
            // The background is decoded again on every render and stretched over the whole frame,
            // whatever its own aspect ratio.
            canvas.drawBitmap(picture, null, Rect(0, 0, bitmap.width, bitmap.height), null)
        } else {
            canvas.drawColor(color)
        }
        canvas.drawBitmap(source, pad.toFloat(), pad.toFloat(), null)
        findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(bitmap)
        return bitmap
    }

    override fun getContentViewId() = R.layout.activity_picture_edit_background

    companion object {
        private val BACKGROUNDS = listOf(R.mipmap.ic_bg_1, R.mipmap.ic_bg_2, R.mipmap.ic_bg_3, R.mipmap.ic_bg_4)
    }
}
