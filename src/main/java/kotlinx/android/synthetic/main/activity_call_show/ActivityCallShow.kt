// Written by hand in place of the kotlin-android-extensions plugin's generated properties:
// the views of activity_call_show that CallShowActivity names.
package kotlinx.android.synthetic.main.activity_call_show

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.torvavel.call.show.R
import com.torvavel.call.show.view.CustomVideoView

val Activity.image_view: ImageView get() = findViewById<ImageView>(R.id.image_view)!!
val Activity.video_view: CustomVideoView get() = findViewById<CustomVideoView>(R.id.video_view)!!
val Activity.tv_name: TextView get() = findViewById<TextView>(R.id.tv_name)!!
val Activity.tv_address: TextView get() = findViewById<TextView>(R.id.tv_address)!!
val Activity.qtv_preview1: QMUIAlphaTextView get() = findViewById<QMUIAlphaTextView>(R.id.qtv_preview1)!!
val Activity.qtv_preview2: QMUIAlphaTextView get() = findViewById<QMUIAlphaTextView>(R.id.qtv_preview2)!!
