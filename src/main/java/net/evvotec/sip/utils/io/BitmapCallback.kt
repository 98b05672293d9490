/*
 * Adapts a Glide callback that expects a Bitmap so it can receive a Drawable instead. Each ready
 * drawable is converted with toBitmap, and failures are passed on unchanged.
 */
package net.evvotec.sip.utils.io

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.load.data.DataFetcher

class BitmapCallback(
    private val callback: DataFetcher.DataCallback<in Bitmap>
) : DataFetcher.DataCallback<Drawable> {

    override fun onLoadFailed(e: Exception) {
        callback.onLoadFailed(e)
    }

    override fun onDataReady(data: Drawable?) {
        // A null drawable is passed on as a null bitmap.
        callback.onDataReady(data?.toBitmap())
    }
}
