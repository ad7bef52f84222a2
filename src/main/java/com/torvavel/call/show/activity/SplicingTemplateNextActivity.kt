/*
 * Shows a template collage built from image paths passed in through show, lets the user rotate,
 * flip and outline pieces, and saves the result as a JPEG. init reads the paths and layout numbers
 * from the intent and builds the layout. initView then configures the puzzle view and defers
 * loadPhoto, which fills the layout's areas with Glide bitmaps in path order. The save button asks
 * for storage access first, and save then draws the view into a bitmap on a worker thread and
 * reports back on the UI thread.
 */
package com.torvavel.call.show.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.torvavel.call.show.App
import com.torvavel.call.show.R
import com.torvavel.call.show.ad.AdActivity
import com.torvavel.call.show.util.ImageUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.squareup.picasso.Target
import com.xiaopo.flying.puzzle.DegreeSeekBar
import com.xiaopo.flying.puzzle.PuzzleLayout
import com.xiaopo.flying.puzzle.PuzzleUtils
import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout
import java.io.File
import java.io.FileOutputStream
import kotlinx.android.synthetic.main.activity_splicing_template_next.*
import org.jetbrains.anko.startActivity

class SplicingTemplateNextActivity : AdActivity() {

    companion object {

        private const val paramsPath = "imgs"
        private const val paramsType = "paramsType"

        /**
         * Puts the list and the three numbers under the keys init reads back; a null context
         * starts nothing.
         */
        @JvmStatic
        fun show(context: Context?, imgs: ArrayList<String>, type: Int, pieceSize: Int, themeId: Int) {
            context?.startActivity<SplicingTemplateNextActivity>(
                paramsPath to imgs,
                "mtype" to type,
                "piece_size" to pieceSize,
                "theme_id" to themeId
            )
        }
    }

    /**
     * Image paths from the intent, set in init only after the at-least-two check passes. Every
     * later method reads them.
     */
    private lateinit var bitmapPaint: ArrayList<String>
    private lateinit var puzzleLayout: PuzzleLayout
    private val targets = ArrayList<Target>()
    private var deviceWidth = 0

    override fun getContentViewId(): Int = R.layout.activity_splicing_template_next

    override fun init() {
        topBar.setTitle("模板拼图").setTextColor(Color.WHITE)
        val backButton = topBar.addLeftBackImageButton()
        backButton.setColorFilter(Color.WHITE)
        backButton.setOnClickListener { finish() }
        topBar.updateBottomSeparatorColor(Color.TRANSPARENT)

        val mList = intent.getStringArrayListExtra(paramsPath)
        if (mList == null || mList.size < 2) {  //不符合条件,关闭当前页面.
            finish()
            // Returning here leaves bitmapPaint and puzzleLayout unset, so initView and the save
            // button must stay below this point.
            return
        }
        bitmapPaint = mList
        deviceWidth = resources.displayMetrics.widthPixels
        puzzleLayout = PuzzleUtils.getPuzzleLayout(
            intent.getIntExtra("mtype", 0),
            intent.getIntExtra("piece_size", 0),
            intent.getIntExtra("theme_id", 0)
        )
        initView()
        topBar.addRightImageButton(
            R.mipmap.ic_picture_editor_save,
            R.id.top_bar_right_image
        ).setOnClickListener { getPermission() }
    }


    private fun initView() {
        puzzle_view.setPuzzleLayout(puzzleLayout)
        puzzle_view.setTouchEnable(true)
        puzzle_view.setNeedDrawLine(false)
        puzzle_view.setNeedDrawOuterLine(false)
        puzzle_view.setLineSize(4)
        puzzle_view.setLineColor(Color.BLACK)
        puzzle_view.setSelectedLineColor(Color.BLACK)
        puzzle_view.setHandleBarColor(Color.BLACK)
        puzzle_view.setAnimateDuration(300)
        puzzle_view.setOnPieceSelectedListener { _, _ -> }

        if (puzzleLayout is StraightPuzzleLayout) {
            puzzle_view.setPiecePadding(10f)
        }
        // Posted so loadPhoto runs after the current UI pass rather than inside init.
        puzzle_view.post { loadPhoto() }
        // The seek bar starts at the line size of 4 set above and allows 0 to 30; onScroll writes
        // each value straight back to the view.
        degree_seek_bar.setCurrentDegrees(puzzle_view.lineSize)
        degree_seek_bar.setDegreeRange(0, 30)
        degree_seek_bar.setScrollingListener(object : DegreeSeekBar.ScrollingListener {

            override fun onScrollStart() {

            }

            override fun onScroll(currentDegrees: Int) {
                puzzle_view.lineSize = currentDegrees
            }

            override fun onScrollEnd() {

            }
        })
    }

    private fun loadPhoto() {
        // Keyed by request index, so the pieces keep the order of the paths whatever order the
        // loads finish in.
        val bitmaps = sortedMapOf<Int, Bitmap>()
        // count is the smaller of the path count and the area count, so paths beyond the areas are
        // never loaded; 7 paths and 4 areas give a count of 4.
        val count = if (bitmapPaint.size > puzzleLayout.areaCount) {
            puzzleLayout.areaCount
        } else {
            bitmapPaint.size
        }

        for (i in 0 until count) {
            Glide.with(mActivity)
                .asBitmap()
                .load(bitmapPaint[i])
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        bitmaps[i] = resource
                        // Pieces are added only once all count bitmaps have arrived; until then
                        // each callback just stores its own.
                        if (bitmaps.size == count) {
                            // With fewer paths than areas the bitmaps repeat in order: 2 paths and
                            // 5 areas add indexes 0, 1, 0, 1, 0. Otherwise count equals the area
                            // count and the sorted values fill each area once.
                            if (bitmapPaint.size < puzzleLayout.areaCount) {
                                repeat(puzzleLayout.areaCount) {
                                    puzzle_view.addPiece(bitmaps[it % count]!!)
                                }
                            } else {
                                puzzle_view.addPieces(ArrayList(bitmaps.values))
                            }
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        }
    }


    /**
     * 处理 点击事件
     */
    fun onItemBtnClick(v: View) {
        when {
            v == btn_rotate -> {
                puzzle_view.rotate(90f)
            }
            v == btn_flip_horizontal -> {
                puzzle_view.flipHorizontally()
            }
            v == btn_flip_vertical -> {
                puzzle_view.flipVertically()
            }
            v == btn_border -> {
                // The seek bar is shown only while lines are drawn; INVISIBLE keeps its space in
                // the layout when hidden.
                puzzle_view.isNeedDrawLine = !puzzle_view.isNeedDrawLine
                degree_seek_bar.visibility = if (puzzle_view.isNeedDrawLine) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * save is reached only when onGranted reports allGranted; otherwise a toast is shown and
     * nothing is written.
     */
    private fun getPermission() {
        XXPermissions.with(mActivity)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object :
                OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    if (!allGranted) {
                        Toast.makeText(this@SplicingTemplateNextActivity, "无法访问本地存储！", Toast.LENGTH_SHORT).show()
                        return
                    }
                    save()
                }
            })
    }

    private fun save() {
        try {
            // The current handling is cleared and the view invalidated before the view is drawn
            // into the bitmap.
            puzzle_view.clearHandling()
            puzzle_view.invalidate()
            showLoading("")
            Thread{
                try {
                    // The bitmap takes the view's current size, and the file is named by
                    // ImageUtils.getJpgName in the app's image folder and written at JPEG quality
                    // 100.
                    val mBit = Bitmap.createBitmap(puzzle_view.width, puzzle_view.height, Bitmap.Config.ARGB_8888)
                    val mCanvas = Canvas(mBit)
                    puzzle_view.draw(mCanvas)
                    val mDestFile = File(App.getContext().imgPath, ImageUtils.getJpgName())
                    val fos = FileOutputStream(mDestFile)
                    mBit.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.close()
                    // After writing, the bitmap is recycled and the path goes to
                    // ImageUtils.refreshSystemAlbum. Only then does the UI thread hide the loading
                    // view, toast and close the screen.
                    mBit.recycle()
                    ImageUtils.refreshSystemAlbum(this@SplicingTemplateNextActivity, mDestFile.absolutePath)
                    runOnUiThread {
                        hideLoading()
                        Toast.makeText(this@SplicingTemplateNextActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                } catch (e: Exception) {
                    // A failure here, such as a zero-size view or an unwritable folder, hides
                    // the loading view and is reported as the catch below reports one.
                    e.printStackTrace()
                    runOnUiThread {
                        hideLoading()
                        Toast.makeText(this@SplicingTemplateNextActivity, "保存失败！", Toast.LENGTH_SHORT).show()
                    }
                }
            }.start()
        } catch (e: Exception) {
            // This catch covers only the steps before the worker starts; failures inside the
            // thread go to its own catch.
            e.printStackTrace()
            Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show()
        }
    }

}
