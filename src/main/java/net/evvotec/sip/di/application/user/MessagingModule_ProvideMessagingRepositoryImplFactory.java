/*
 * Builds the concrete MessagingRepository from network utilities, the multi-user and single-user
 * chat gateways, a database message mapper, the IPS domain storage and a message data manager. The
 * storage comes from IpsDomainStorage_Factory through a raw Provider and is cast in get(). The
 * data manager is resolved inline, as the last constructor argument, after the debug log line.
 * Other factories in this package take this MessagingRepository as input and return it as
 * IMessagingRepository or as the messaging events supplier.
 */
package net.evvotec.sip.di.application.user;

import net.evvotec.sip.data.datasource.db.IDataManagerMessages;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IIpsDomainStorage;
import net.evvotec.sip.data.datasource.storages.IpsDomainStorage_Factory;
import net.evvotec.sip.data.datasource.xmpp.gateways.IMultiUserChatGateway;
import net.evvotec.sip.data.datasource.xmpp.gateways.ISingleUserChatGateway;
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper;
import net.evvotec.sip.data.repository.messaging.MessagingRepository;
import net.evvotec.sip.utils.network.INetworkUtils;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvideMessagingRepositoryImplFactory implements Factory<MessagingRepository> {

    public final MessagingModule module;

    public final Provider<INetworkUtils> networkUtilsProvider;

    public final Provider<IMultiUserChatGateway> multiUserChatGatewayProvider;

    public final Provider<ISingleUserChatGateway> singleUserChatGatewayProvider;

    public final Provider<DbMessageDataMapper> dbMessageDataMapperProvider;

    /**
     * This is a raw Provider, so its value is Object until it is cast to IIpsDomainStorage.
     */
    public final Provider ipsDomainStorageProvider;

    public final Provider<IDataManagerMessages> dataManagerMessagesProvider;

    /**
     * Network utilities arrive as a Dagger internal provider and domain storage as the concrete
     * IpsDomainStorage_Factory. The rest are javax.inject providers.
     */
    public MessagingModule_ProvideMessagingRepositoryImplFactory(MessagingModule module,
            dagger.internal.Provider<INetworkUtils> networkUtilsProvider,
            Provider<IMultiUserChatGateway> multiUserChatGatewayProvider,
            Provider<ISingleUserChatGateway> singleUserChatGatewayProvider,
            Provider<DbMessageDataMapper> dbMessageDataMapperProvider,
            IpsDomainStorage_Factory ipsDomainStorageProvider,
            Provider<IDataManagerMessages> dataManagerMessagesProvider) {
        this.module = module;
        this.networkUtilsProvider = networkUtilsProvider;
        this.multiUserChatGatewayProvider = multiUserChatGatewayProvider;
        this.singleUserChatGatewayProvider = singleUserChatGatewayProvider;
        this.dbMessageDataMapperProvider = dbMessageDataMapperProvider;
        this.ipsDomainStorageProvider = ipsDomainStorageProvider;
        this.dataManagerMessagesProvider = dataManagerMessagesProvider;
    }

    @Override
    public MessagingRepository get() {
        INetworkUtils networkUtils = networkUtilsProvider.get();
        IMultiUserChatGateway multiUserChatGateway = multiUserChatGatewayProvider.get();
        ISingleUserChatGateway singleUserChatGateway = singleUserChatGatewayProvider.get();
        DbMessageDataMapper dbMessageDataMapper = dbMessageDataMapperProvider.get();
        // A ClassCastException is thrown here if the storage factory yields something that is not
        // an IIpsDomainStorage.
        IIpsDomainStorage ipsDomainStorage = (IIpsDomainStorage) ipsDomainStorageProvider.get();
        // Logging happens after five dependencies resolve but before the data manager is fetched.
        // A failure in the data manager provider therefore still leaves this line in the log.
        module.logger.debug("[MessagingModule.provideMessagingRepositoryImpl]", null);
        // Argument order differs from resolution order: storage comes first and network utilities
        // fifth. Edits must match parameters by type, not by position above.
        return new MessagingRepository(ipsDomainStorage, multiUserChatGateway, singleUserChatGateway, dbMessageDataMapper, networkUtils, dataManagerMessagesProvider.get());
    }
}
