/*
 * Builds a HistorySupplier from a bunch-history request wrapper, an IXmppIPSMapper and a
 * ServerTimeManager. The constructor only records the providers. Each get() resolves the three
 * dependencies in order and passes them to a new HistorySupplier. The module is stored but not
 * consulted, and nothing is logged.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.xmpp.managers.ServerTimeManager;
import net.evvotec.sip.data.datasource.xmpp.wrappers.history.BunchHistoryRequestWrapper;
import net.evvotec.sip.data.datasource.xmpp.wrappers.history.HistorySupplier;
import net.evvotec.sip.data.model.messaging.mapper.IXmppIPSMapper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvideHistorySupplierFactory implements Factory<HistorySupplier> {

    public final MessagingModule module;

    public final Provider<BunchHistoryRequestWrapper> bunchHistoryRequestWrapperProvider;

    public final Provider<IXmppIPSMapper> xmppIPSMapperProvider;

    public final Provider<ServerTimeManager> serverTimeManagerProvider;

    /**
     * Only the ServerTimeManager parameter is a Dagger internal provider. The other two are
     * javax.inject providers, and all three are stored through the same interface.
     */
    public MessagingModule_ProvideHistorySupplierFactory(MessagingModule module,
            Provider<BunchHistoryRequestWrapper> bunchHistoryRequestWrapperProvider,
            Provider<IXmppIPSMapper> xmppIPSMapperProvider,
            dagger.internal.Provider<ServerTimeManager> serverTimeManagerProvider) {
        this.module = module;
        this.bunchHistoryRequestWrapperProvider = bunchHistoryRequestWrapperProvider;
        this.xmppIPSMapperProvider = xmppIPSMapperProvider;
        this.serverTimeManagerProvider = serverTimeManagerProvider;
    }

    @Override
    public HistorySupplier get() {
        // Each get() call re-queries every provider, so a provider bound without a scope would
        // supply new collaborators per HistorySupplier.
        BunchHistoryRequestWrapper bunchHistoryRequestWrapper = bunchHistoryRequestWrapperProvider.get();
        IXmppIPSMapper xmppIPSMapper = xmppIPSMapperProvider.get();
        ServerTimeManager serverTimeManager = serverTimeManagerProvider.get();
        // Arguments are passed in the same order they were resolved.
        return new HistorySupplier(bunchHistoryRequestWrapper, xmppIPSMapper, serverTimeManager);
    }
}
