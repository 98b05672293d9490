package net.evvotec.sip.domain.interactors.messaging

import rx.Completable

/** Previews of attached files, kept in the image caches. */
interface IFilePreviewInteractor {
    /** Deletes every stored preview. */
    fun clearPreviews(): Completable
}
