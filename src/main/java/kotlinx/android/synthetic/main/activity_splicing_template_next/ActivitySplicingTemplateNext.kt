// Written by hand in place of the kotlin-android-extensions plugin's generated properties:
// the views of activity_splicing_template_next that SplicingTemplateNextActivity names.
package kotlinx.android.synthetic.main.activity_splicing_template_next

import android.app.Activity
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.torvavel.call.show.R
import com.xiaopo.flying.puzzle.DegreeSeekBar
import com.xiaopo.flying.puzzle.PuzzleView

/**
 * Each property runs findViewById on every read, with nothing cached, and the !! turns a missing
 * id into a NullPointerException, so these hold only while the activity's content view contains
 * the activity_splicing_template_next views.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.topBar)!!
val Activity.puzzle_view: PuzzleView get() = findViewById<PuzzleView>(R.id.puzzle_view)!!
/**
 * EditorTest's collage test drags this bar after tapping btn_border and expects the puzzle view's
 * line size to stop at 30.
 */
val Activity.degree_seek_bar: DegreeSeekBar get() = findViewById<DegreeSeekBar>(R.id.degree_seek_bar)!!
val Activity.btn_rotate: QMUIAlphaTextView get() = findViewById<QMUIAlphaTextView>(R.id.btn_rotate)!!
val Activity.btn_flip_horizontal: QMUIAlphaTextView get() = findViewById<QMUIAlphaTextView>(R.id.btn_flip_horizontal)!!
val Activity.btn_flip_vertical: QMUIAlphaTextView get() = findViewById<QMUIAlphaTextView>(R.id.btn_flip_vertical)!!
val Activity.btn_border: QMUIAlphaTextView get() = findViewById<QMUIAlphaTextView>(R.id.btn_border)!!
