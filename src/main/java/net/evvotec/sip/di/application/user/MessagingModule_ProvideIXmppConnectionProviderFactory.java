/*
 * Exposes the connection holder under a second type, IXmppConnectionProvider. It asks the holder
 * provider for its instance, null-checks it and returns that same object. No new object is made,
 * so anything reached through either type uses one holder whenever the holder binding returns a
 * shared instance.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.xmpp.connection.IXmppConnectionHolder;
import net.evvotec.sip.data.datasource.xmpp.connection.IXmppConnectionProvider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvideIXmppConnectionProviderFactory implements Factory<IXmppConnectionProvider> {

    public final MessagingModule module;

    public final Provider<IXmppConnectionHolder> xmppConnectionHolderProvider;

    public MessagingModule_ProvideIXmppConnectionProviderFactory(MessagingModule module,
            dagger.internal.Provider<IXmppConnectionHolder> xmppConnectionHolderProvider) {
        this.module = module;
        this.xmppConnectionHolderProvider = xmppConnectionHolderProvider;
    }

    @Override
    public IXmppConnectionProvider get() {
        IXmppConnectionHolder xmppConnectionHolder = xmppConnectionHolderProvider.get();
        // Dagger's Preconditions throws a NullPointerException here if the holder provider
        // returned null.
        Preconditions.checkNotNullFromProvides(xmppConnectionHolder);
        // The holder is returned as-is, which compiles only because IXmppConnectionHolder is
        // assignable to IXmppConnectionProvider.
        return xmppConnectionHolder;
    }
}
