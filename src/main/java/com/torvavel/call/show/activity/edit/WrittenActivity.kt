/*
 * Puts one line of text on a picture from the shared edit history, with colour and font chosen
 * from two horizontal lists. Each colour pick, font pick or text change calls render(), which
 * draws on a fresh copy of the source and shows it, so earlier previews never build up. Confirm
 * renders once more and passes that bitmap to ThisUtils.addEditStep with currentStep, then
 * finishes with RESULT_OK; cancel finishes without setting a result.
 */
package com.torvavel.call.show.activity.edit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvavel.call.show.R
import com.torvavel.call.show.ad.AdActivity
import com.torvavel.call.show.adapter.TxtColorAdapter
import com.torvavel.call.show.adapter.TypefaceAdapter
import com.torvavel.call.show.util.ThisUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

/**
 * Writes the typed words across the middle of the history entry passed as "currentStep", in the
 * colour and font picked, and on confirm appends the result to ThisUtils.PICTURE_EDIT.
 */
class WrittenActivity : AdActivity() {
    private lateinit var source: Bitmap
    private var textColor = ThisUtils.getColors()[0]
    /**
     * Matches what row 0 of the font list selects.
     */
    private var typeface: Typeface = Typeface.DEFAULT

    override fun init() {
        val currentStep = intent.getIntExtra("currentStep", -1)
        // -1 means the extra was missing. The screen closes without touching the history.
        if (currentStep == -1) {
            finish()
            return
        }
        source = ThisUtils.PICTURE_EDIT[currentStep]

        val colorAdapter = TxtColorAdapter()
        colorAdapter.setOnItemClickListener { _, _, position ->
            colorAdapter.updateCheckPosition(position)
            textColor = colorAdapter.getItem(position)
            render()
        }
        findViewById<RecyclerView>(R.id.recycler_picture_edit_item).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_picture_edit_item).adapter = colorAdapter

        // Item 0 is the system font; the others are fonts in the assets.
        val typefaceAdapter = TypefaceAdapter(FONTS)
        typefaceAdapter.setOnItemClickListener { _, _, position ->
            typefaceAdapter.updateCheckPosition(position)
            // The font is loaded from the assets again on every pick; the empty FONTS[0] path is
            // never passed to createFromAsset.
            typeface = if (position == 0) Typeface.DEFAULT else Typeface.createFromAsset(assets, FONTS[position])
            render()
        }
        findViewById<RecyclerView>(R.id.recycler_typeface).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_typeface).adapter = typefaceAdapter

        findViewById<EditText>(R.id.et_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit redraws from the untouched source, so deleting text removes it from the
            // preview too.
            override fun afterTextChanged(s: Editable?) {
                render()
            }
        })

        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_item_cancel).setOnClickListener { finish() }
        // render() runs once more so the stored bitmap is the latest preview.
        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_item_sure).setOnClickListener {
            ThisUtils.addEditStep(currentStep, render())
            setResult(RESULT_OK)
            finish()
        }
        render()
    }

    /**
     * Draws the words on a copy of the picture, shows it and returns it.
     */
    private fun render(): Bitmap {
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        val text = findViewById<EditText>(R.id.et_text).text.toString()
        // Blank or whitespace-only text leaves the copy unchanged.
        if (text.isNotBlank()) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = textColor
            paint.typeface = typeface
            // Text size follows the picture width: a picture 1080 pixels wide gets 108-pixel text.
            // The text is not wrapped, so a long line runs past both edges.
            paint.textSize = bitmap.width / 10f
            paint.textAlign = Paint.Align.CENTER
            // The shadow is white behind black text and black behind any other colour, so the
            // words stay readable on both light and dark pictures.
            paint.setShadowLayer(4f, 0f, 0f, if (textColor == Color.BLACK) Color.WHITE else Color.BLACK)
            // ascent is negative and descent positive, so subtracting their half-sum moves the
            // baseline down until the glyphs' middle sits on the centre; for example, ascent -100
            // and descent 30 lower it by 35.
            Canvas(bitmap).drawText(text, bitmap.width / 2f, bitmap.height / 2f - (paint.ascent() + paint.descent()) / 2, paint)
        }
        findViewById<ImageView>(R.id.iv_picture_edit).setImageBitmap(bitmap)
        return bitmap
    }

    override fun getContentViewId() = R.layout.activity_picture_edit_written

    companion object {
        private val FONTS = listOf("", "fonts/serif.ttf", "fonts/mono.ttf")
    }
}
