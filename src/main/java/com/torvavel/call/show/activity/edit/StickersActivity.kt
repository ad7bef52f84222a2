/*
 * Adds stickers to one entry of the shared edit history. It shows the bitmap at the step passed by
 * the caller, and each tap on the icon grid adds that icon as a sticker. On confirm it cuts the
 * history back to that step, appends the edited bitmap, and returns RESULT_OK so the caller shows
 * the new entry. Cancel finishes with no result and leaves the history as it was.
 */
package com.torvavel.call.show.activity.edit

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvavel.call.show.R
import com.torvavel.call.show.ad.AdActivity
import com.torvavel.call.show.adapter.Tab2Adapter
import com.torvavel.call.show.util.ThisUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.yyx.beautifylib.view.BeautifyImageView

class StickersActivity : AdActivity() {
    override fun init() {
        val currentStep = intent.getIntExtra("currentStep", -1)
        if (currentStep == -1) {
            finish()
            return
        }

        findViewById<BeautifyImageView>(R.id.biv_picture_edit).setImage(ThisUtils.PICTURE_EDIT[currentStep])
        // The tap position indexes data while the adapter shows its own getIcon list, so the
        // sticker matches the shown icon only when both calls give the same order.
        val data = ThisUtils.getIcon()
        val adapter = Tab2Adapter(ThisUtils.getIcon())

        adapter.setOnItemClickListener { _, _, position ->
            findViewById<BeautifyImageView>(R.id.biv_picture_edit).addSticker(data[position]!!)
        }

        findViewById<RecyclerView>(R.id.recycler_picture_edit_item).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycler_picture_edit_item).adapter = adapter

        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_item_cancel).setOnClickListener {
            finish()
        }
        findViewById<QMUIAlphaImageButton>(R.id.ib_picture_edit_item_sure).setOnClickListener {
            // Discard the steps after the current one before adding the new edit
            if (currentStep < ThisUtils.PICTURE_EDIT.size - 1) {
                // For example, with 5 entries at step 1 this removes 3, keeping entries 0 and 1,
                // so the new bitmap becomes entry 2.
                repeat(ThisUtils.PICTURE_EDIT.size-currentStep-1){
                    ThisUtils.PICTURE_EDIT.removeLast()
                }
            }

            ThisUtils.PICTURE_EDIT.addLast(findViewById<BeautifyImageView>(R.id.biv_picture_edit).currentBitmap)
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun isStatusTextBlack(): Boolean {
        return false
    }

    override fun getContentViewId() = R.layout.activity_picture_edit_stickers
}
