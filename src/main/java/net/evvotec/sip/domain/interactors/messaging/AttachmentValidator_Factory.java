/*
 * Dagger factory that creates a fresh AttachmentValidator on every get(), drawing its three
 * dependencies from the providers handed in at construction.
 */
package net.evvotec.sip.domain.interactors.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository;
import net.evvotec.sip.domain.repository.messaging.ILocalFilesRepository;
import net.evvotec.sip.utils.io.IFilesUtil;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AttachmentValidator_Factory implements Factory<AttachmentValidator> {
    public final Provider<IAttachmentsRepository> attachmentsRepositoryProvider;
    public final Provider<IFilesUtil> filesUtilProvider;
    public final Provider<ILocalFilesRepository> localFilesRepositoryProvider;

    /**
     * Parameters arrive as attachments, local files, then files util, which matches the argument
     * order the AttachmentValidator constructor receives in get(). The fields are typed as
     * javax.inject.Provider, and the Dagger providers are assigned to them.
     */
    public AttachmentValidator_Factory(dagger.internal.Provider<IAttachmentsRepository> provider, dagger.internal.Provider<ILocalFilesRepository> provider2, dagger.internal.Provider<IFilesUtil> provider3) {
        this.attachmentsRepositoryProvider = provider;
        this.localFilesRepositoryProvider = provider2;
        this.filesUtilProvider = provider3;
    }

    @Override
    public AttachmentValidator get() {
        // Nothing is cached here; each call asks all three providers again.
        return new AttachmentValidator(this.attachmentsRepositoryProvider.get(), this.localFilesRepositoryProvider.get(), this.filesUtilProvider.get());
    }
}
