/*
 * Supplies AttachmentsMapper instances to Dagger: the constructor keeps a provider of
 * MimeTypeMapper, and each get() takes a MimeTypeMapper from it and passes it to a new
 * AttachmentsMapper.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.model.messaging.mapper.MimeTypeMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AttachmentsMapper_Factory implements Factory<AttachmentsMapper> {
    public final Provider<MimeTypeMapper> mimeTypeMapperProvider;

    public AttachmentsMapper_Factory(dagger.internal.Provider<MimeTypeMapper> mimeTypeMapperProvider) {

        this.mimeTypeMapperProvider = mimeTypeMapperProvider;
    }

    @Override
    public AttachmentsMapper get() {
        // The provider is asked on every call, so its scope decides whether mappers share one
        // MimeTypeMapper.
        return new AttachmentsMapper(mimeTypeMapperProvider.get());
    }
}
