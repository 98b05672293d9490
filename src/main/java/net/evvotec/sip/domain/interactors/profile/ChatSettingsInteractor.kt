/*
 * Serves the chat settings screen by passing each request to the local files repository. The image
 * cache is the exception: it is cleared through the image loader's disk cache.
 */
package net.evvotec.sip.domain.interactors.profile

import net.evvotec.sip.domain.repository.messaging.ILocalFilesRepository
import net.evvotec.sip.utils.cache.ImageLoaderDiskCache
import rx.Completable
import rx.Single

/** Reads and clears the attachments stored on the device. */
class ChatSettingsInteractor(val localFilesRepository: ILocalFilesRepository) : IChatSettingsInteractor {

    /**
     * Adds up the byte lengths of the listed files, so an empty list gives 0.
     */
    override fun getAttachmentsSize(): Single<Long> =
        localFilesRepository.listLocalFiles().map { files -> files.sumOf { it.length() } }

    override fun clearDownloadedAttachments(): Completable = localFilesRepository.clearLocalFiles()

    override fun clearCachedAttachments(): Completable =
        Completable.fromAction { ImageLoaderDiskCache.clearCache(localFilesRepository.getCacheFile("uil-images")) }

    override fun clearAttachmentRecords(): Completable = localFilesRepository.clearFileRecords()
}
