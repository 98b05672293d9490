/*
 * Supplies an IMultiUserChatGateway by building a MultiUserChatGateway from a MUC XMPP library
 * wrapper, an XMPP message mapper, a chat status mapper and an XMPP configuration holder. The
 * constructor stores only the providers. get() resolves all four in order, logs a fixed tag
 * through the module's logger, then constructs the gateway. The MessagingRepository built
 * elsewhere in this package takes an IMultiUserChatGateway as one of its inputs.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.xmpp.gateways.IMultiUserChatGateway;
import net.evvotec.sip.data.datasource.xmpp.gateways.MultiUserChatGateway;
import net.evvotec.sip.data.datasource.xmpp.gateways.XmppConfigurationHolder;
import net.evvotec.sip.data.datasource.xmpp.wrappers.MucXmppLibWrapper;
import net.evvotec.sip.data.model.messaging.mapper.ChatStatusDataMapper;
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvideMultiUserChatRepositoryFactory implements Factory<IMultiUserChatGateway> {

    public final MessagingModule module;

    public final Provider<MucXmppLibWrapper> mucXmppLibWrapperProvider;

    public final Provider<XmppLibMessageDataMapper> xmppLibMessageDataMapperProvider;

    public final Provider<ChatStatusDataMapper> chatStatusDataMapperProvider;

    public final Provider<XmppConfigurationHolder> xmppConfigurationHolderProvider;

    public MessagingModule_ProvideMultiUserChatRepositoryFactory(MessagingModule module,
            Provider<MucXmppLibWrapper> mucXmppLibWrapperProvider,
            Provider<XmppLibMessageDataMapper> xmppLibMessageDataMapperProvider,
            Provider<ChatStatusDataMapper> chatStatusDataMapperProvider,
            Provider<XmppConfigurationHolder> xmppConfigurationHolderProvider) {
        this.module = module;
        this.mucXmppLibWrapperProvider = mucXmppLibWrapperProvider;
        this.xmppLibMessageDataMapperProvider = xmppLibMessageDataMapperProvider;
        this.chatStatusDataMapperProvider = chatStatusDataMapperProvider;
        this.xmppConfigurationHolderProvider = xmppConfigurationHolderProvider;
    }

    @Override
    public IMultiUserChatGateway get() {
        MucXmppLibWrapper mucXmppLibWrapper = mucXmppLibWrapperProvider.get();
        XmppLibMessageDataMapper xmppLibMessageDataMapper = xmppLibMessageDataMapperProvider.get();
        ChatStatusDataMapper chatStatusDataMapper = chatStatusDataMapperProvider.get();
        XmppConfigurationHolder xmppConfigurationHolder = xmppConfigurationHolderProvider.get();
        // The logged tag names a repository method, but the object created is a gateway. Searching
        // logs needs the tag exactly as written here.
        module.logger.debug("[MessagingModule.provideMultiUserChatRepository]", null);
        // A new gateway is built on every call. Arguments are passed in resolution order.
        return new MultiUserChatGateway(mucXmppLibWrapper, xmppLibMessageDataMapper, chatStatusDataMapper, xmppConfigurationHolder);
    }
}
