/*
 * Previews the photo held in ThisUtils.currentPhoto and offers retake, save and share. Retake
 * recycles and clears that shared bitmap before closing. Save and share both request storage
 * permission and write the bitmap as a JPEG through ImageUtils, and share then passes the returned
 * path to FileUtils. A local isSave flag links the two buttons: after a share has written the
 * file, save only shows the success toast and closes.
 */
package com.torvavel.call.show.activity

import android.Manifest
import android.widget.Toast
import android.view.View
import com.torvavel.call.show.R
import com.torvavel.call.show.base.BaseActivity
import com.torvavel.call.show.util.FileUtils
import com.torvavel.call.show.util.ImageUtils
import com.torvavel.call.show.util.MyPermissionsUtils
import com.torvavel.call.show.util.ThisUtils
import kotlinx.android.synthetic.main.activity_photo.*

class PhotoActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_photo
    }

    override fun init() {

        // Without a captured bitmap there is nothing to show, so the screen reports the failure
        // and closes.
        if (ThisUtils.currentPhoto == null) {
            Toast.makeText(this, "拍摄失败！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        iv_photo.setImageBitmap(ThisUtils.currentPhoto)

        qtv_rephotograph.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // Recycling frees the bitmap's pixels, and clearing the reference afterwards
                    // keeps other code from drawing a recycled bitmap.
                    ThisUtils.currentPhoto?.recycle()
                    ThisUtils.currentPhoto = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                finish()
            }
        })
        // Set only by the share callback, and it lives for this init call, so each new
        // PhotoActivity starts unsaved.
        var isSave = false
        qtv_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!isSave) {
                    // The success toast and finish happen only inside the permission callback,
                    // after the write.
                    MyPermissionsUtils.requestPermissionsTurn(
                        this@PhotoActivity,
                        object :
                            MyPermissionsUtils.HavePermissionListener {
                            override fun havePermission() {
                                ImageUtils.saveBitmapJPG(
                                    this@PhotoActivity,
                                    ThisUtils.currentPhoto
                                )
                                Toast.makeText(this@PhotoActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                                finish()
                            }
                        },
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    )
                    // Returning here keeps the toast below from showing before permission is
                    // granted and the file is written.
                    return
                }
                Toast.makeText(this@PhotoActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                finish()
            }

        })

        qtv_share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MyPermissionsUtils.requestPermissionsTurn(
                    this@PhotoActivity,
                    object :
                        MyPermissionsUtils.HavePermissionListener {
                        override fun havePermission() {
                            // Marks the photo as saved before writing it, so a later save tap
                            // skips a second write.
                            isSave = true
                            val path = ImageUtils.saveBitmapJPG(
                                this@PhotoActivity,
                                ThisUtils.currentPhoto
                            )
                            FileUtils.shareFile(
                                this@PhotoActivity,
                                path
                            )
                        }
                    },
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            }

        })
    }
}
