/*
 * Dagger factory for MessagingConnectionRepository that combines the configuration repository with
 * an XMPP connection factory. Both providers are stored as given and resolved only inside get().
 * get() builds a new repository on every call, passing the configuration first and the connection
 * factory second to match the constructor.
 */
package net.evvotec.sip.data.repository.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.xmpp.connection.IXmppConnectionFactory;
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingConnectionRepository_Factory implements Factory<MessagingConnectionRepository> {
    public final Provider<IConfigurationRepository> configurationRepositoryProvider;
    public final Provider<IXmppConnectionFactory> xmppConnectionFactoryProvider;

    /**
     * Both parameters are typed dagger.internal.Provider yet held in javax.inject.Provider fields,
     * so only their get() method is used afterwards.
     */
    public MessagingConnectionRepository_Factory(
            dagger.internal.Provider<IConfigurationRepository> configurationRepositoryProvider,
            dagger.internal.Provider<IXmppConnectionFactory> xmppConnectionFactoryProvider) {
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.xmppConnectionFactoryProvider = xmppConnectionFactoryProvider;
    }

    @Override
    public MessagingConnectionRepository get() {
        // Every call asks both providers again, so a new connection factory reaches each
        // repository only if its binding returns a new one.
        return new MessagingConnectionRepository(
                configurationRepositoryProvider.get(), xmppConnectionFactoryProvider.get());
    }
}
