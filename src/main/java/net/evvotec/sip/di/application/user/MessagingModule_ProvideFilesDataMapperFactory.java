/*
 * Supplies an AttachmentsPickerDataMapper built from an Android Context. On each get() the context
 * is resolved, a debug line is logged through the module, and a new mapper is created.
 */
package net.evvotec.sip.di.application.user;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.model.messaging.mapper.AttachmentsPickerDataMapper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvideFilesDataMapperFactory implements Factory<AttachmentsPickerDataMapper> {

    public final MessagingModule module;

    public final Provider<Context> contextProvider;

    public MessagingModule_ProvideFilesDataMapperFactory(MessagingModule module,
            dagger.internal.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AttachmentsPickerDataMapper get() {
        Context context = contextProvider.get();
        // The log message is a fixed tag and the second argument is null, so no per-call details
        // are recorded.
        module.logger.debug("[MessagingModule.provideFilesDataMapper]", null);
        return new AttachmentsPickerDataMapper(context);
    }
}
