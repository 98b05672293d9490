package net.evvotec.sip.domain.interactors.profile

import rx.Completable
import rx.Single

/** The chat settings screen: the space attachments take and its cleaning. */
interface IChatSettingsInteractor {
    /** Bytes taken by stored attachments. */
    fun getAttachmentsSize(): Single<Long>

    fun clearDownloadedAttachments(): Completable

    /** The images kept in the image loader's cache. */
    fun clearCachedAttachments(): Completable

    /** What is remembered of the files downloaded from their urls. */
    fun clearAttachmentRecords(): Completable
}
