/*
 * Builds a MessageSender from an IPS domain storage, a mapper for XMPP library messages, an XMPP
 * exception mapper, an XMPP analytics helper and a ServerTimeManager. The domain storage comes
 * from a concrete IpsDomainStorage_Factory held in a raw Provider field, so its value is cast back
 * to IIpsDomainStorage in get(). The other four are typed providers. Every get() resolves all five
 * in field order and constructs a new sender.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IIpsDomainStorage;
import net.evvotec.sip.data.datasource.storages.IpsDomainStorage_Factory;
import net.evvotec.sip.data.datasource.xmpp.managers.ServerTimeManager;
import net.evvotec.sip.data.datasource.xmpp.messages.IMessageSender;
import net.evvotec.sip.data.datasource.xmpp.messages.MessageSender;
import net.evvotec.sip.data.model.messaging.exceptions.XmppExceptionDataMapper;
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper;
import net.evvotec.sip.domain.analytics.XmppAnalyticsHelper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvideMessageSenderFactory implements Factory<IMessageSender> {

    public final MessagingModule module;

    /**
     * The field is a raw Provider without a type argument, so get() on it yields Object and the
     * caller must cast.
     */
    public final Provider ipsDomainStorageProvider;

    public final Provider<XmppLibMessageDataMapper> xmppLibMessageDataMapperProvider;

    public final Provider<XmppExceptionDataMapper> xmppExceptionDataMapperProvider;

    public final Provider<XmppAnalyticsHelper> xmppAnalyticsHelperProvider;

    public final Provider<ServerTimeManager> serverTimeManagerProvider;

    /**
     * Unlike the other parameters, the domain storage argument is the concrete
     * IpsDomainStorage_Factory class, not a Provider interface.
     */
    public MessagingModule_ProvideMessageSenderFactory(MessagingModule module,
            IpsDomainStorage_Factory ipsDomainStorageProvider,
            Provider<XmppLibMessageDataMapper> xmppLibMessageDataMapperProvider,
            Provider<XmppExceptionDataMapper> xmppExceptionDataMapperProvider,
            Provider<XmppAnalyticsHelper> xmppAnalyticsHelperProvider,
            Provider<ServerTimeManager> serverTimeManagerProvider) {
        this.module = module;
        this.ipsDomainStorageProvider = ipsDomainStorageProvider;
        this.xmppLibMessageDataMapperProvider = xmppLibMessageDataMapperProvider;
        this.xmppExceptionDataMapperProvider = xmppExceptionDataMapperProvider;
        this.xmppAnalyticsHelperProvider = xmppAnalyticsHelperProvider;
        this.serverTimeManagerProvider = serverTimeManagerProvider;
    }

    @Override
    public IMessageSender get() {
        // The cast succeeds only if IpsDomainStorage_Factory yields an IIpsDomainStorage. Any
        // other value throws ClassCastException here, before later providers are queried.
        IIpsDomainStorage ipsDomainStorage = (IIpsDomainStorage) ipsDomainStorageProvider.get();
        XmppLibMessageDataMapper xmppLibMessageDataMapper = xmppLibMessageDataMapperProvider.get();
        XmppExceptionDataMapper xmppExceptionDataMapper = xmppExceptionDataMapperProvider.get();
        XmppAnalyticsHelper xmppAnalyticsHelper = xmppAnalyticsHelperProvider.get();
        ServerTimeManager serverTimeManager = serverTimeManagerProvider.get();
        // Constructor argument order matches resolution order: storage, message mapper, exception
        // mapper, analytics helper, server time manager.
        return new MessageSender(ipsDomainStorage, xmppLibMessageDataMapper, xmppExceptionDataMapper, xmppAnalyticsHelper, serverTimeManager);
    }
}
