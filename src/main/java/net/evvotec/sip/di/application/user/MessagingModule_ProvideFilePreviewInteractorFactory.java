/*
 * Creates a FilePreviewInteractor on demand from a MIME type mapper, an image disk cache and two
 * Glide objects, a RequestManager and the Glide instance. get() resolves all four providers,
 * writes a debug line through the module's logger, then constructs the interactor.
 */
package net.evvotec.sip.di.application.user;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.model.messaging.mapper.MimeTypeMapper;
import net.evvotec.sip.domain.interactors.messaging.FilePreviewInteractor;
import net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor;
import net.evvotec.sip.utils.cache.ImageLoaderDiskCache;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvideFilePreviewInteractorFactory implements Factory<IFilePreviewInteractor> {

    public final MessagingModule module;

    public final Provider<MimeTypeMapper> mimeTypeMapperProvider;

    public final Provider<ImageLoaderDiskCache> imageLoaderDiskCacheProvider;

    public final Provider<RequestManager> requestManagerProvider;

    public final Provider<Glide> glideProvider;

    /**
     * Three of the four providers come in as Dagger internal providers and the disk cache provider
     * as a javax.inject one. All are kept as javax.inject.Provider.
     */
    public MessagingModule_ProvideFilePreviewInteractorFactory(MessagingModule module,
            dagger.internal.Provider<MimeTypeMapper> mimeTypeMapperProvider,
            Provider<ImageLoaderDiskCache> imageLoaderDiskCacheProvider,
            dagger.internal.Provider<RequestManager> requestManagerProvider,
            dagger.internal.Provider<Glide> glideProvider) {
        this.module = module;
        this.mimeTypeMapperProvider = mimeTypeMapperProvider;
        this.imageLoaderDiskCacheProvider = imageLoaderDiskCacheProvider;
        this.requestManagerProvider = requestManagerProvider;
        this.glideProvider = glideProvider;
    }

    @Override
    public IFilePreviewInteractor get() {
        // Resolution order (mapper, cache, request manager, Glide) differs from the constructor's
        // argument order below, so any change must match arguments by type.
        MimeTypeMapper mimeTypeMapper = mimeTypeMapperProvider.get();
        ImageLoaderDiskCache imageLoaderDiskCache = imageLoaderDiskCacheProvider.get();
        RequestManager requestManager = requestManagerProvider.get();
        Glide glide = glideProvider.get();
        // The log line is written after every dependency has resolved. If a provider throws,
        // nothing is logged.
        module.logger.debug("[MessagingModule.provideFilePreviewInteractor]", null);
        return new FilePreviewInteractor(glide, requestManager, mimeTypeMapper, imageLoaderDiskCache);
    }
}
