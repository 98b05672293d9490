/*
 * Dagger factory that builds the ordered list of image download providers. Each get() call
 * resolves all four repositories, then creates a fresh ArrayList with three entries. The list is
 * returned as a read-only List view, and ImageModelLoaderFactory receives it unchanged through its
 * own factory.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.db.contacts.IEmptyUriHolder
import net.evvotec.sip.domain.interactors.images.AttachmentPreviewDownloadProvider
import net.evvotec.sip.domain.interactors.images.ContactImageDownloadProvider
import net.evvotec.sip.domain.interactors.images.ContentStreamDownloadProvider
import net.evvotec.sip.domain.interactors.images.IImageDownloadProvider
import net.evvotec.sip.domain.repository.contacts.IContactPhotoRepository
import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository
import net.evvotec.sip.domain.repository.messaging.ILocalFilesRepository
import javax.inject.Provider

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class ImageLoaderModule_ProvideImageDownloadProvidersFactory(
    val `module`: ImageLoaderModule,
    val contactPhotoRepositoryProvider: Provider<IContactPhotoRepository>,
    val emptyUriHolderProvider: Provider<IEmptyUriHolder>,
    val localFilesRepositoryProvider: Provider<ILocalFilesRepository>,
    val attachmentsRepositoryProvider: Provider<IAttachmentsRepository>
) : Factory<List<IImageDownloadProvider>> {
    override fun `get`(): List<IImageDownloadProvider> {
        val contactPhotoRepository = contactPhotoRepositoryProvider.get()
        // The empty-URI holder is needed only by the contact image provider built below.
        val emptyUriHolder = emptyUriHolderProvider.get()
        val localFilesRepository = localFilesRepositoryProvider.get()
        val attachmentsRepository = attachmentsRepositoryProvider.get()
        // A new list is built on each call, so the three provider objects are never shared between
        // two lists made by this factory.
        val providers = ArrayList<IImageDownloadProvider>()
        // The content-stream provider is first in the list and takes no dependencies.
        providers.add(ContentStreamDownloadProvider())
        // The contact image provider is second in the list and uses the photo repository plus the
        // empty-URI holder.
        providers.add(ContactImageDownloadProvider(contactPhotoRepository, emptyUriHolder))
        // The attachment preview provider is last. It takes the attachments repository before the
        // local files repository, the reverse of their resolution order above.
        providers.add(AttachmentPreviewDownloadProvider(attachmentsRepository, localFilesRepository))
        return providers
    }
}
