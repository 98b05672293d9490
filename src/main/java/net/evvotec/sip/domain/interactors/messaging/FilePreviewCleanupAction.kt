/*
 * Clears cached state chosen by kind: 0 empties the preview interactor's two disk caches, Glide's
 * bitmap pool and the Glide disk cache; any other kind resets the messaging repository.
 */
package net.evvotec.sip.domain.interactors.messaging

import android.os.Looper
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.utils.cache.ImageLoaderDiskCache
import rx.functions.Action0

class FilePreviewCleanupAction(
    val target: Any?,
    val kind: Int
) : Action0 {
    override fun call() {
        when (kind) {
            0 -> (target as FilePreviewInteractor).run {
                ImageLoaderDiskCache.clearCache(diskCache.primaryCache)
                ImageLoaderDiskCache.clearCache(diskCache.secondaryCache)
                glide.bitmapPool.clearMemory()
                // the disk cache may only be cleared off the main thread
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // By this point the earlier clears have already run; only the Glide disk cache
                    // is skipped.
                    throw IllegalArgumentException("You must call this method on a background thread")
                }
                glide.clearDiskCache()
            }
            else -> (target as IMessagingRepository).reset()
        }
    }

}
