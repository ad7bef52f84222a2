// Written by hand in place of the kotlin-android-extensions plugin's generated properties:
// the views of activity_photo that PhotoActivity names.
package kotlinx.android.synthetic.main.activity_photo

import android.app.Activity
import android.widget.ImageView
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.torvavel.call.show.R

val Activity.iv_photo: ImageView get() = findViewById<ImageView>(R.id.iv_photo)!!
val Activity.qtv_rephotograph: QMUIAlphaTextView get() = findViewById<QMUIAlphaTextView>(R.id.qtv_rephotograph)!!
val Activity.qtv_save: QMUIAlphaTextView get() = findViewById<QMUIAlphaTextView>(R.id.qtv_save)!!
val Activity.qtv_share: QMUIAlphaTextView get() = findViewById<QMUIAlphaTextView>(R.id.qtv_share)!!
