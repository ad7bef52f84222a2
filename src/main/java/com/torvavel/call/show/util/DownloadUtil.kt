package com.torvavel.call.show.util

import android.app.Activity
import com.torvavel.call.show.App
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

/**
 * Downloads a file into the app's audio folder under the given name, keeping the address's
 * extension; the listener hears the saved path, or fail.
 */
class DownloadUtil {
    companion object {
        fun downloadFile(activity: Activity, url: String, name: String, listener: DownloadListener) {
            val file = url.substringAfterLast('/').substringBefore('?')
            val ext = if (file.contains('.')) file.substring(file.lastIndexOf('.')) else ""
            val dest = App.getContext().audioPath + "/" + name + ext
            RxHttp.get(url).asDownload(dest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ path -> listener.success(path) }, { e ->
                    e.printStackTrace()
                    listener.fail()
                })
        }
    }
}
