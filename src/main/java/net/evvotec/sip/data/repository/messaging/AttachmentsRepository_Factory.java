/*
 * Builds AttachmentsRepository instances for Dagger from five providers held by the factory. The
 * constructor only stores the providers, and nothing is resolved until get() runs. get() then asks
 * each provider for a value and passes the five results, in the constructor's parameter order,
 * into a new repository. Each get() call creates a new repository, and whether its dependencies
 * are shared depends on what each provider returns.
 */
package net.evvotec.sip.data.repository.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.IDataManagerMessages;
import net.evvotec.sip.data.model.messaging.mapper.AttachmentsPickerDataMapper;
import net.evvotec.sip.ui.mvp.model.chat.mapper.AttachmentsMapper;
import net.evvotec.sip.utils.io.IFilesUtil;
import net.evvotec.sip.utils.rx.RxServiceBinderProxy;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AttachmentsRepository_Factory implements Factory<AttachmentsRepository> {
    public final Provider<RxServiceBinderProxy> rxServiceBinderProxyProvider;
    public final Provider<AttachmentsPickerDataMapper> attachmentsPickerDataMapperProvider;
    public final Provider<IFilesUtil> filesUtilProvider;
    public final Provider<IDataManagerMessages> dataManagerMessagesProvider;
    public final Provider<AttachmentsMapper> attachmentsMapperProvider;

    /**
     * The files-util provider is typed as dagger.internal.Provider but is stored in a
     * javax.inject.Provider field, so afterwards only its get() method is used.
     */
    public AttachmentsRepository_Factory(
            Provider<RxServiceBinderProxy> rxServiceBinderProxyProvider,
            Provider<AttachmentsPickerDataMapper> attachmentsPickerDataMapperProvider,
            dagger.internal.Provider<IFilesUtil> filesUtilProvider,
            Provider<IDataManagerMessages> dataManagerMessagesProvider,
            Provider<AttachmentsMapper> attachmentsMapperProvider
    ) {
        this.rxServiceBinderProxyProvider = rxServiceBinderProxyProvider;
        this.attachmentsPickerDataMapperProvider = attachmentsPickerDataMapperProvider;
        this.filesUtilProvider = filesUtilProvider;
        this.dataManagerMessagesProvider = dataManagerMessagesProvider;
        this.attachmentsMapperProvider = attachmentsMapperProvider;
    }

    @Override
    public AttachmentsRepository get() {
        // Each provider's get() runs again on every call, so any cost or side effect of building a
        // dependency happens once per repository; this factory keeps no result.
        return new AttachmentsRepository(
                rxServiceBinderProxyProvider.get(),
                attachmentsPickerDataMapperProvider.get(),
                filesUtilProvider.get(),
                dataManagerMessagesProvider.get(),
                attachmentsMapperProvider.get());
    }
}
