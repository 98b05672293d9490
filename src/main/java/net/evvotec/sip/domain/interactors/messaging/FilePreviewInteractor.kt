package net.evvotec.sip.domain.interactors.messaging

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import net.evvotec.sip.data.model.messaging.mapper.MimeTypeMapper
import net.evvotec.sip.utils.cache.ImageLoaderDiskCache
import net.evvotec.sip.utils.rx.RxSchedulers
import rx.Completable

class FilePreviewInteractor(
    val glide: Glide,
    val requestManager: RequestManager,
    val mimeTypeMapper: MimeTypeMapper,
    val diskCache: ImageLoaderDiskCache
) : IFilePreviewInteractor {

    /** Runs on the io scheduler: Glide clears its disk cache only off the main thread. */
    override fun clearPreviews(): Completable =
        Completable.fromAction(FilePreviewCleanupAction(this, 0)).subscribeOn(RxSchedulers.io())
}
