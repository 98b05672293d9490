/*
 * A Glide fetcher that produces Bitmaps by running a Drawable fetcher and converting its result
 * through BitmapCallback. cancel and cleanup are forwarded directly to the wrapped fetcher.
 */
package net.evvotec.sip.utils.io

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher

internal class BitmapFetcher(
    private val delegate: DataFetcher<Drawable>
) : DataFetcher<Bitmap> {

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        delegate.loadData(priority, BitmapCallback(callback))
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun cleanup() {
        delegate.cleanup()
    }

    override fun getDataClass(): Class<Bitmap> {
        return Bitmap::class.java
    }

    override fun getDataSource(): DataSource {
        // Always reports disk-cache data, whatever source the wrapped fetcher actually used.
        return DataSource.DATA_DISK_CACHE
    }
}
